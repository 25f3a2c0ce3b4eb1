/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.adbreak

import com.ad.core.module.AdDataForModules

/** An ad break in a podcast stream: its ad, and where it starts (seconds). */
data class PodcastAdData(val adData: AdDataForModules) {
    val position: Double?
        get() = adData.inlineAd?.position
}
