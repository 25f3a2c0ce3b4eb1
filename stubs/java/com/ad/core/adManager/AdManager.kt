/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.adManager

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.cache.AssetQuality
import com.ad.core.cache.CachePolicy
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.obleno.common.AdPlayer

/** An ad manager that plays a queue of ads on an ad player. */
interface AdManager : AdBaseManagerForModules {
    fun prepare()

    fun play()

    fun pause()

    fun resume()

    fun reset()

    fun skipAd(error: Error)

    fun removeAdManagerListener()

    fun setListener(adManagerListener: AdManagerListener)

    fun getAdManagerSettings(): AdManagerSettings?

    fun setAdManagerSettings(adManagerSettings: AdManagerSettings?)
}

interface AdManagerListener {
    fun onEventReceived(adManager: AdManager, event: AdEvent)

    fun onEventErrorReceived(adManager: AdManager, ad: AdDataForModules, error: Error)
}

class AdManagerSettings(
    var adPlayerInstance: AdPlayer? = null,
    var cachePolicy: Set<CachePolicy>? = null,
    var assetQuality: AssetQuality? = null,
    var enqueueEnabled: Boolean? = null,
    var videoViewId: Int? = null,
    var maxBitRate: Int? = null,
)
