/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core

import android.content.Context
import android.preference.PreferenceManager
import com.ad.core.adFetcher.model.Ad
import com.obleno.common.AdPlayer
import com.obleno.common.analytics.AnalyticsCollector
import java.util.UUID

object AdSDK {
    /** Set by the integrating app before the SDK is used. */
    var applicationContext: Context? = null
    var applicationName: String? = null
    var applicationVersion: String? = null
    var analytics: AnalyticsCollector? = AnalyticsCollector()
    var integratorContext: IntegratorContext? = null
    /** Whether the integrating app is in the foreground; the app reports it. */
    var inForeground: Boolean = true

    fun isInForeground(): Boolean = inForeground

    /** What the integrating app tells the SDK about its own player. */
    class IntegratorContext(var contentPlayer: AdPlayer? = null, var adType: Ad.AdType? = null)
}

object AdvertisementSettings {

    enum class IfaType(val rawValue: String) {
        UNKNOWN("unknown"), GOOGLE_PLAY_SERVICES("gaid"), AMAZON_DEVICE("afai"), RANDOM("random")
    }

    data class AdvertisingInfo(val id: String?, val limitAdTracking: Boolean, val ifaType: IfaType)

    @Volatile
    private var cache = AdvertisingInfo(null, false, IfaType.UNKNOWN)

    fun updateSynchronizedCache(adId: String, limitAdTracking: Boolean, ifaType: IfaType) {
        cache = AdvertisingInfo(adId, limitAdTracking, ifaType)
    }

    suspend fun getCachedAdvertisingSuspendable(): AdvertisingInfo = cache

    /** A random id kept for this installation, for devices that give no advertising id. */
    fun getLocalAdvertisingID(): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(AdSDK.applicationContext ?: return "")
        return preferences.getString("ad_sdk_local_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("ad_sdk_local_id", it).apply() }
    }
}
