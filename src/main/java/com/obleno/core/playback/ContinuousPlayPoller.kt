package com.obleno.core.playback

import java.lang.ref.WeakReference

internal class ContinuousPlayPoller(continuousPlayHandlerImpl: WeakReference<AdPlaybackTracker>) : Runnable {

    private val ownerRef = continuousPlayHandlerImpl

    override fun run() {
        // Once the tracker is collected, nothing reposts and polling stops.
        ownerRef.get()?.apply {
            checkNow()
            checkVolume()
            // Reschedules itself every 500 ms.
            mainHandler.postDelayed(this@ContinuousPlayPoller, 500)

        } ?: return
    }
}
