/*
 * Runnables that each carry one ad player callback, with its arguments, into AdManagerImpl and act
 * on its shared fields currentAdIndex, ads, adStates, adDurations, continuousPlay and
 * quartileTracker. The buffering, loading, pause and resume tasks return at once when
 * currentAdIndex is -1, and the three end tasks all go through endCurrentAd. A state change either
 * goes through setState, or is written into adStates at the current index before
 * sendEventsForCurrentAdState is called.
 */
package com.obleno.core.admanager

import com.ad.core.adBaseManager.AdEvent

/*
 * The ad player's callbacks, as AdManagerImpl hands them to the main thread. Each task acts on the
 * current ad; with no current ad only errors and volume changes are passed on.
 */

internal class CheckVolumeTask(private val manager: AdManagerImpl, private val adPlayerVolume: Float) : Runnable {
    /**
     * Takes the same path as VolumeChangedTask: the given volume goes straight to
     * sendEventsForCurrentVolume, whatever the current ad.
     */
    override fun run() = manager.sendEventsForCurrentVolume(adPlayerVolume)
}

internal class VolumeChangedTask(private val manager: AdManagerImpl, private val newVolume: Float) : Runnable {
    override fun run() = manager.sendEventsForCurrentVolume(newVolume)
}

internal class BufferingTask(private val manager: AdManagerImpl) : Runnable {
    override fun run() {
        if (manager.currentAdIndex == -1) return
        // checkNow runs before buffering starts and WillStartBuffering is set, while
        // BufferingFinishedTask runs it last, after DidFinishBuffering. With a null continuousPlay
        // only the state changes.
        manager.checkNow()
        manager.continuousPlay?.startBuffering()
        manager.setState(AdEvent.Type.State.WillStartBuffering)
    }
}

internal class BufferingFinishedTask(private val manager: AdManagerImpl) : Runnable {
    override fun run() {
        if (manager.currentAdIndex == -1) return
        manager.continuousPlay?.stopBuffering()
        manager.setState(AdEvent.Type.State.DidFinishBuffering)
        manager.checkNow()
    }
}

internal class LoadingTask(private val manager: AdManagerImpl, private val timeout: Int?) : Runnable {
    override fun run() {
        if (manager.currentAdIndex == -1) return
        manager.setState(AdEvent.Type.State.PreparingForPlay)
        manager.continuousPlay?.startBuffering()
    }
}

internal class LoadingFinishedTask(private val manager: AdManagerImpl, private val durationMS: Int?) : Runnable {
    override fun run() {
        val index = manager.currentAdIndex
        if (index == -1) return
        // The duration is stored in seconds at the current index, e.g. 30500 ms becomes 30.5. A
        // null duration leaves the stored value as it was.
        durationMS?.let { manager.adDurations[index] = it / 1000.0 }
        manager.continuousPlay?.stopBuffering()
        manager.setState(AdEvent.Type.State.ReadyForPlay)
        // The Loaded position is reported only when the tracker returns a value for it.
        manager.quartileTracker.newPositionReached(AdEvent.Type.Position.Loaded)?.let {
            manager.reportPositions(it)
        }
    }
}

internal class PlayTask(private val manager: AdManagerImpl) : Runnable {
    override fun run() {
        // There is no -1 check here: with no current ad, logPlay gets null and playCurrentAd is
        // still called.
        manager.logPlay(manager.ads.getOrNull(manager.currentAdIndex))
        manager.playCurrentAd()
    }
}

internal class PauseTask(private val manager: AdManagerImpl) : Runnable {
    override fun run() {
        val index = manager.currentAdIndex
        if (index == -1) return
        manager.checkNow()
        // Continuous-play recording stops before the pause is logged and sent. ResumeTask restarts
        // it only after its events are sent, and calls checkNow last.
        manager.continuousPlay?.stopRecordingContinuousPlay()
        manager.logPause(manager.ads[index])
        manager.adStates[index] = AdEvent.Type.State.DidPausePlaying
        manager.sendEventsForCurrentAdState()
    }
}

internal class ResumeTask(private val manager: AdManagerImpl) : Runnable {
    override fun run() {
        val index = manager.currentAdIndex
        if (index == -1) return
        manager.logResume(manager.ads[index])
        manager.adStates[index] = AdEvent.Type.State.DidResumePlaying
        manager.sendEventsForCurrentAdState()
        manager.continuousPlay?.startRecordingContinuousPlay()
        manager.checkNow()
    }
}

internal class EndedTask(private val manager: AdManagerImpl) : Runnable {
    override fun run() {
        // Lets playNextAd start the next ad when play() was requested.
        manager.onEndedCalled = true
        manager.endCurrentAd(true)
    }
}

internal class TrackChangedTask(private val manager: AdManagerImpl) : Runnable {
    override fun run() = manager.endCurrentAd(true)
}

internal class SeekToTrackEndTask(private val manager: AdManagerImpl) : Runnable {
    /**
     * Passes false to endCurrentAd where EndedTask and TrackChangedTask pass true, and it does not
     * set onEndedCalled.
     */
    override fun run() = manager.endCurrentAd(false)
}

internal class ErrorTask(private val manager: AdManagerImpl, private val error: String) : Runnable {
    override fun run() = manager.notifyError(error, null)
}

internal class SkipAdTask(private val manager: AdManagerImpl, private val error: Error) : Runnable {
    override fun run() = manager.skipAd(error)
}
