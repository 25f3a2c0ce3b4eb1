/*
 * Robolectric tests of the ad queue manager, recording its listener events: play-through order,
 * reported empty slots, errors held for queued ads, and editing the queue while it plays.
 */
package com.obleno.core.admanager

import android.os.Looper
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.obleno.EventRecorder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagerImplTest {
    private val recorder = EventRecorder()

    private fun ad(id: String) = AdDataImpl(id, Ad(id, "https://ads.example/$id.mp3", 2.0), emptyList(), true)

    /**
     * A positive maxAds also turns on the fourth constructor flag; the cast picks the listener
     * type setListener takes.
     */
    private fun manager(vararg ads: AdDataImpl, noAds: Map<Int, List<String>>? = null, maxAds: Int = 0) =
        AdManagerImpl(ads.toList(), noAds, maxAds, maxAds > 0).apply { setListener(recorder as com.ad.core.adBaseManager.AdBaseManagerListener) }

    /**
     * Moves the main looper's simulated clock forward, running the work due in that time.
     */
    private fun advance(seconds: Double) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))

    @Test
    fun theQueuePlaysEachAdThroughThePlayer() {
        val manager = manager(ad("a1"), ad("a2"))
        manager.prepare()
        manager.play()
        // Just past the 2.0 given to each Ad, so a1's quartiles and Complete arrive before the
        // pause.
        advance(2.1)
        manager.pause()
        manager.resume()
        manager.onEnded()
        // No time passes for a2, yet it gets all its quartiles and Complete: ending an ad emits
        // the positions it had not reached.
        manager.onEnded()

        assertEquals(listOf("FirstAdWillInitialize -", "Initialized a1", "Initialized a2", "PreparingForPlay a1", "ReadyForPlay a1",
            "Loaded a1", "DidStartPlaying a1", "FirstQuartile a1", "Midpoint a1", "ThirdQuartile a1", "Complete a1",
            "DidPausePlaying a1", "DidResumePlaying a1", "DidFinishPlaying a1", "Completed a1",
            "PreparingForPlay a2", "ReadyForPlay a2", "Loaded a2", "DidStartPlaying a2",
            "FirstQuartile a2", "Midpoint a2", "ThirdQuartile a2", "Complete a2", "DidFinishPlaying a2", "Completed a2",
            "AllAdsCompleted -"), recorder.events)
    }

    @Test
    fun missingAdsUpToTheExpectedCountAreReportedEmpty() {
        // Three expected ads minus one real ad leaves two EmptyAd events; the single no-ad address
        // is logged once.
        val manager = manager(ad("a1"), noAds = mapOf(1 to listOf("https://ads.example/noad")), maxAds = 3)
        manager.prepare()
        manager.play()
        manager.onEnded()

        assertEquals(listOf("Completed a1", "EmptyAd -", "EmptyAd -", "AllAdsCompleted -"), recorder.events.takeLast(4))
        assertEquals(1, ShadowLog.getLogsForTag("AdTracking").count { it.msg == "no ad https://ads.example/noad" })
    }

    @Test
    fun anErrorOnAQueuedAdIsKeptSilentUntilItsTurnThenSkipped() {
        val manager = manager(ad("a1"), ad("a2"))
        manager.prepare()
        manager.play()
        // An error naming a2's URL is not reported while a1 plays; a2 later emits PlaybackError
        // instead of playing.
        manager.onError("cannot open https://ads.example/a2.mp3")
        // An error without a queued ad's address goes to the current ad, a1.
        manager.onError("decoder failed")
        manager.onEnded()

        assertEquals(listOf("decoder failed a1"), recorder.errors)
        assertEquals(listOf("DidFinishPlaying a1", "Completed a1", "PlaybackError a2", "AllAdsCompleted -"), recorder.events.takeLast(4))
    }

    @Test
    fun skippingAddingAndRemovingEditTheQueue() {
        val added = ad("a3")
        val manager = manager(ad("a1"), ad("a2"))
        manager.prepare()
        manager.play()
        manager.addAd(added)
        // addAd put a3 right after the playing a1, so index 2 is a2, as the final a1, a3 shows.
        manager.removeAd(manager.ads[2])
        // Skipping finishes a1 and moves straight to a3.
        manager.skipAd()

        assertEquals(listOf("a1", "a3"), manager.ads.map { it.id })
        assertEquals(listOf("Initialized a3", "DidSkip a1", "DidFinishPlaying a1", "Completed a1", "PreparingForPlay a3"),
            recorder.events.dropWhile { it != "Initialized a3" }.take(5))
    }
}
