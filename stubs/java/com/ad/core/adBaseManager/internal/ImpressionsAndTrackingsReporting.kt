/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.adBaseManager.internal

import android.util.Log
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.obleno.common.Utils
import com.obleno.common.macro.VASTErrorCode
import java.util.concurrent.Executors

/**
 * Calls an ad's trackers (impressions, quartiles, mute, errors) on the ad server, each at most once
 * per ad until cleanup. Nothing is called while firing is disabled.
 */
open class ImpressionsAndTrackingsReporting {
    private val fired = HashSet<String>()

    private fun call(key: String, urls: List<String>, firingEnabled: Boolean) {
        if (!firingEnabled || !fired.add(key))
            return
        Log.i(TAG, key)
        for (url in urls)
            executor.execute { Utils.synchronousApiCall(url, Utils.HttpMethodEnum.GET, emptyMap(), ByteArray(0), 10000) }
    }

    fun reportImpressions(manager: AdBaseManagerForModules, ad: AdDataForModules, firingEnabled: Boolean) {
        call("impression " + ad.id, ad.inlineAd?.impressions ?: emptyList(), firingEnabled)
    }

    fun reportTrackings(manager: AdBaseManagerForModules, ad: AdDataForModules, state: AdEvent.Type.State, firingEnabled: Boolean) {
        call("state " + state + " " + ad.id, emptyList(), firingEnabled)
    }

    fun reportTrackings(manager: AdBaseManagerForModules, ad: AdDataForModules, adDuration: Double, position: AdEvent.Type.Position, firingEnabled: Boolean) {
        val urls = ad.trackingEvents(Tracking.EventType.PROGRESS, Tracking.MetricType.LINEAR_AD_METRIC)
            .filter { position == offsetPosition(it, adDuration) }
            .map { it.url }
        call("position " + position + " " + ad.id, urls, firingEnabled)
    }

    fun reportTrackings(manager: AdBaseManagerForModules, ad: AdDataForModules, eventType: Tracking.EventType, metricType: Tracking.MetricType, firingEnabled: Boolean) {
        fired.remove((if (eventType == Tracking.EventType.MUTE) "UNMUTE " else "MUTE ") + ad.id)
        call(eventType.name + " " + ad.id, ad.trackingEvents(eventType, metricType).map { it.url }, firingEnabled)
    }

    fun reportErrors(manager: AdBaseManagerForModules, ad: AdDataForModules, vastError: VASTErrorCode?, firingEnabled: Boolean) {
        call("error " + (vastError ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt() + " " + ad.id, emptyList(), firingEnabled)
    }

    fun reportNoAdUrls(manager: AdBaseManagerForModules, adUrl: String, firingEnabled: Boolean) {
        call("no ad " + adUrl, listOf(adUrl), firingEnabled)
    }

    fun reportNoAdUrl(manager: AdBaseManagerForModules, adUrl: String) {
        call("no ad " + adUrl, listOf(adUrl), true)
    }

    fun reportEmptyAdUrl(manager: AdBaseManagerForModules) {
        Log.i(TAG, "empty ad")
    }

    fun cleanup() {
        fired.clear()
    }

    private fun offsetPosition(tracking: Tracking, adDuration: Double): AdEvent.Type.Position? =
        when (val offset = tracking.offsetType()) {
            is Tracking.OffsetType.Time -> if (adDuration > 0) AdEvent.Type.Position.Progress(offset.value / adDuration) else null
            is Tracking.OffsetType.Percent -> AdEvent.Type.Position.Progress(offset.value / 100)
            null -> null
        }

    private companion object {
        const val TAG = "AdTracking"
        val executor = Executors.newSingleThreadExecutor()
    }
}
