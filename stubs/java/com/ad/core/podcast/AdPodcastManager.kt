/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.podcast

import android.util.Log

/** The podcast player's side of the ad breaks: whether an extended ad plays, and break events. */
open class AdPodcastManager {
    var isPlayingExtendedAd: Boolean = false
    var adBreaksStarted: Int = 0
        private set
    var adBreaksEnded: Int = 0
        private set

    fun onAdBreakStarted() {
        adBreaksStarted++
        Log.i("AdPodcastManager", "ad break started")
    }

    fun onAdBreakEnded() {
        adBreaksEnded++
        Log.i("AdPodcastManager", "ad break ended")
    }

    fun update() {
        Log.i("AdPodcastManager", "update")
    }
}
