/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.analytics

import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules

/** The parameters every analytics event of a manager carries: the ad and the play time. */
fun defaultAnalyticsParams(manager: AdBaseManagerForModules?, ad: AdDataForModules?, extra: Map<String, Any>?): Map<String, Any> {
    val params = LinkedHashMap<String, Any>()
    ad?.id?.let { params["adId"] = it }
    ad?.mediaUrlString?.let { params["mediaUrl"] = it }
    manager?.let { params["playhead"] = it.getCurrentTime() }
    manager?.let { params["adCount"] = it.ads.size }
    extra?.let { params.putAll(it) }
    return params
}

@JvmName("defaultAnalyticsParamsOfManager")
fun AdBaseManagerForModules.defaultAnalyticsParams(ad: AdDataForModules?, extra: Map<String, Any>?): Map<String, Any> =
    defaultAnalyticsParams(this, ad, extra)
