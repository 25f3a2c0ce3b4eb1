/*
 * Robolectric tests of the manager that plays inserted ads against an InternalAdPlayer: its events
 * follow the player's time, a new insert ends the current ad, reactivation starts clean, and skip,
 * companions, volume and module listeners are checked through events and AdTracking logs.
 */
package com.obleno.core.manager

import android.os.Looper
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.module.ModuleEvent
import com.obleno.EventRecorder
import com.obleno.player.InternalAdPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManager2Test {
    private val recorder = EventRecorder()
    private val player = InternalAdPlayer()
    /**
     * JUnit makes a new instance per test, so each test gets a fresh recorder, player and manager.
     */
    private val manager = AdManager2().apply { setListener(recorder) }

    private fun ad(id: String) = AdDataImpl(id, Ad(id, "https://ads.example/$id.mp3", 4.0), emptyList(), true)

    private fun advance(seconds: Double) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((seconds * 1000).toLong()))

    @Test
    fun anInsertedAdGoesThroughItsStatesAndQuartilesAsThePlayerPlays() {
        manager.activate(player)
        player.play()
        manager.insertAd(ad("a1"), 4.0, null, true)
        // Five seconds is past the 4.0 given for the ad, so every quartile and Complete are
        // expected, ending with AllAdsCompleted.
        advance(5.0)
        manager.deactivate()

        assertEquals(listOf("FirstAdWillInitialize -", "Initialized a1", "PreparingForPlay a1", "ReadyForPlay a1", "Loaded a1",
            "DidStartPlaying a1", "FirstQuartile a1", "Midpoint a1", "ThirdQuartile a1", "Complete a1", "DidFinishPlaying a1",
            "Completed a1", "AllAdsCompleted -"), recorder.events)
    }

    @Test
    fun aNewAdEndsTheCurrentOneAndEachQuartileFiresOnce() {
        manager.activate(player)
        player.play()
        manager.insertAd(ad("a1"), 4.0, null, true)
        // A quarter of 4.0 is 1.0, so at 1.2 seconds a1 has passed only its first quartile.
        advance(1.2)
        manager.insertAd(ad("a2"), 4.0, null, true)
        // a2 starts from zero, so 1.5 seconds again passes only its first quartile; a1's quartile
        // appears once.
        advance(1.5)

        assertEquals(listOf("FirstQuartile a1", "DidFinishPlaying a1", "Completed a1", "FirstQuartile a2"),
            recorder.events.filter { it.startsWith("FirstQuartile") || it == "DidFinishPlaying a1" || it == "Completed a1" })
    }

    @Test
    fun anAdInsertedAfterReactivationIsTheCurrentOne() {
        manager.activate(player)
        manager.insertAd(ad("a1"), 4.0, null, true)
        manager.deactivate()
        manager.activate(player)
        // Events from before deactivation are cleared so the first recorded one must belong to a2.
        recorder.events.clear()

        manager.insertAd(ad("a2"), 4.0, null, true)

        assertEquals("Initialized a2", recorder.events.first())
    }

    @Test
    fun skipCompanionsAndModules() {
        val moduleEvents = ArrayList<String>()
        manager.addModuleListener(object : AdManagerModuleListener {
            override fun onEventReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent) {}
            override fun onEventErrorReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent, error: Error) {}
            override fun onModuleEventReceived(adBaseManager: AdBaseManagerForModules, event: ModuleEvent) {
                moduleEvents.add(event.type.toString() + " " + event.ad?.id)
            }
        })
        val first = ad("a1")
        manager.activate(player)
        manager.insertAd(first, 4.0, null, true)
        // Adding the current ad again reaches the listener as AdUpdated and modules as AdAdded.
        manager.addAd(first)
        manager.addCompanion("a1", "<p>a1</p>")
        manager.markCompanionOnAd("a1")
        // A volume of zero reaches modules as VolumeChanged and is tracked as MUTE.
        manager.onVolumeChanged(0f)
        manager.skipAd()

        assertTrue(first.hasCompanion)
        assertEquals(listOf("AdUpdated a1", "DidSkip a1"), recorder.events.takeLast(2))
        assertEquals(listOf("AdAdded a1", "VolumeChanged a1"), moduleEvents)
        // The player never plays here, so tracking logs only Loaded and the impression before the
        // mute and skip.
        assertEquals(listOf("position Loaded a1", "impression a1", "MUTE a1", "state DidSkip a1"), ShadowLog.getLogsForTag("AdTracking").map { it.msg })
    }
}
