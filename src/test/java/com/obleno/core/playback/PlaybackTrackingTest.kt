/*
 * Robolectric tests of two trackers: ProgressPositionTracker, which orders an ad's playback
 * positions and reports each once, and ContinuousPlayTracker, which measures unbroken play time on
 * an InternalAdPlayer driven by the main looper's clock.
 */
package com.obleno.core.playback

import android.os.Looper
import com.ad.core.adBaseManager.AdEvent.Type.Position
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Tracking
import com.obleno.player.InternalAdPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlaybackTrackingTest {
    /**
     * A PROGRESS tracking event at the given offset, either a percentage or seconds.
     */
    private fun progress(offset: Tracking.OffsetType) = Tracking("https://ads.example/p", Tracking.EventType.PROGRESS, offset = offset)

    private fun advance(seconds: Double) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))

    @Test
    fun progressOffsetsMergeIntoTheQuartilesInFiringOrder() {
        val ad = AdDataImpl("a", Ad("a", trackings = listOf(progress(Tracking.OffsetType.Percent(60.0)),
            progress(Tracking.OffsetType.Time(4.0)), progress(Tracking.OffsetType.Time(30.0)),
            Tracking("https://ads.example/m", Tracking.EventType.MUTE))), emptyList(), true)
        val tracker = ProgressPositionTracker()

        // With 20.0 as length: Time(4.0) becomes 0.2, Percent(60) becomes 0.6, Time(30.0) lies
        // past the end and is dropped, and MUTE is no position; the rest merge with the quartiles
        // at 0.25, 0.5 and 0.75.
        tracker.addProgressPositions(ad, 20.0)

        assertEquals(listOf(Position.Loaded, Position.Progress(0.2), Position.FirstQuartile, Position.Midpoint, Position.Progress(0.6),
            Position.ThirdQuartile, Position.Complete), tracker.positions)
    }

    @Test
    fun positionsAreReachedOnceAndOnlyForward() {
        val tracker = ProgressPositionTracker()

        // 0.3 passes both Loaded and the first quartile at 0.25, so both come back together.
        assertEquals(listOf(Position.Loaded, Position.FirstQuartile), tracker.playHeadChanged(0.3))
        assertNull(tracker.playHeadChanged(0.3))
        // Jumping to ThirdQuartile also returns the skipped Midpoint; going back yields null.
        assertEquals(listOf(Position.Midpoint, Position.ThirdQuartile), tracker.newPositionReached(Position.ThirdQuartile))
        assertNull(tracker.newPositionReached(Position.Midpoint))
        assertEquals(listOf(Position.Complete), tracker.playHeadChanged(1.0))
        // cleanup clears the reached positions, so Loaded fires again.
        tracker.cleanup()
        assertEquals(listOf(Position.Loaded), tracker.newPositionReached(Position.Loaded))
    }

    @Test
    fun continuousPlayFollowsThePlayerAndRestartsWhenItJumps() {
        val player = InternalAdPlayer()
        val tracker = ContinuousPlayTracker(player)
        player.play()
        tracker.startRecordingContinuousPlay()

        advance(2.0)
        assertEquals(2.0, tracker.checkNow()!!, 0.01)
        player.seekTo(30.0)
        // A seek breaks continuous play, so the measure restarts from the new position.
        assertNull(tracker.checkNow())
        advance(1.0)
        assertEquals(1.0, tracker.checkNow()!!, 0.01)
    }

    @Test
    fun bufferedTimeIsNotAStallAndStoppingEndsTheRecording() {
        val player = InternalAdPlayer()
        val tracker = ContinuousPlayTracker(player)
        player.play()
        tracker.startRecordingContinuousPlay()
        // Time spent buffering while paused neither counts nor resets the run: afterwards only the
        // 0.5 seconds of play are measured.
        tracker.startBuffering()
        player.pause()

        advance(1.0)
        tracker.stopBuffering()
        player.play()
        advance(0.5)
        assertEquals(0.5, tracker.checkNow()!!, 0.01)
        tracker.stopRecordingContinuousPlay()
        advance(1.0)
        assertNull(tracker.checkNow())
    }
}
