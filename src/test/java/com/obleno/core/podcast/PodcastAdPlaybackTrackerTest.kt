/*
 * Robolectric tests of podcast ad breaks: ads with a position play as breaks when the play time
 * enters them, are ordered by position, and an extended ad can be slotted in mid-break; events and
 * the AdPodcastManager counters show the outcome.
 */
package com.obleno.core.podcast

import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.podcast.AdPodcastManager
import com.obleno.EventRecorder
import com.obleno.player.InternalAdPlayer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PodcastAdPlaybackTrackerTest {
    private val recorder = EventRecorder()
    private val podcast = AdPodcastManager()
    private val player = InternalAdPlayer()
    private val tracker = PodcastAdPlaybackTracker(podcast).apply { setListener(recorder) }

    @Before
    fun setUp() {
        tracker.activate(player, InternalAdPlayer())
        // early covers 20 to 30 and late 60 to 75, position plus length; nowhere has no position.
        tracker.setup(listOf(Ad("late", "https://ads.example/late.mp3", 15.0, position = 60.0),
            Ad("early", "https://ads.example/early.mp3", 10.0, position = 20.0), Ad("nowhere", "https://ads.example/n.mp3", 10.0)))
        // Setup events are cleared so each test sees only what its own calls cause.
        recorder.events.clear()
    }

    @Test
    fun adBreaksStartAndEndWithThePlayTime() {
        // 20 opens early's break, 30 closes it, and 61 opens late's, which is still running: two
        // started, one ended.
        listOf(5.0, 20.0, 25.0, 30.0, 61.0).forEach { tracker.updateAdBreakIfNeeded(it) }

        assertEquals(listOf("Initialized early", "PreparingForPlay early", "ReadyForPlay early", "Loaded early", "DidStartPlaying early",
            "DidFinishPlaying early", "Completed early",
            "Initialized late", "PreparingForPlay late", "ReadyForPlay late", "Loaded late", "DidStartPlaying late"), recorder.events)
        assertEquals(2, podcast.adBreaksStarted)
        assertEquals(1, podcast.adBreaksEnded)
    }

    @Test
    fun breaksAreOrderedByPositionAndMatchFromStartUntilEnd() {
        // The ad without a position sorts first.
        assertEquals(listOf("nowhere", "early", "late"), tracker.ads.map { it.id })

        val current = listOf(19.9, 20.0, 29.9, 30.0, 75.0).map { tracker.updateAdBreakIfNeeded(it); tracker.currentAdIndex }

        // A break matches from its start up to but not including its end: 20 and 29.9 give index
        // 1, while 30 and late's end, 75, give -1.
        assertEquals(listOf(-1, 1, 1, -1, -1), current)
    }

    @Test
    fun anExtendedAdInterruptsTheBreakThenLeavesTheLists() {
        tracker.updateAdBreakIfNeeded(22.0)
        val extended = AdDataImpl("extended", Ad("extended", "https://ads.example/x.mp3"), emptyList(), true)

        // The extended ad goes right after early in the list, and early is finished first.
        tracker.insertExtendedAd(InternalAdPlayer(), extended, true)
        assertEquals(listOf("nowhere", "early", "extended", "late"), tracker.ads.map { it.id })
        // The main player is moved to 30.0, the end of early's break.
        assertEquals(30.0, player.currentTime, 0.01)
        podcast.isPlayingExtendedAd = true
        tracker.skipAd()
        tracker.removeExtendedAd()

        assertEquals(listOf("nowhere", "early", "late"), tracker.ads.map { it.id })
        assertEquals(listOf("DidFinishPlaying early", "Completed early", "Initialized extended", "PreparingForPlay extended",
            "ReadyForPlay extended", "Loaded extended", "DidStartPlaying extended", "DidSkip extended", "DidFinishPlaying extended",
            "Completed extended"), recorder.events.dropWhile { it != "DidFinishPlaying early" })
    }
}
