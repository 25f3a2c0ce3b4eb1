/*
 * Works out the advertising ID, its limit-ad-tracking flag and its source, trying Google Play
 * Services, then device secure settings, then a locally held ID. The result goes to the shared
 * cache and then to the callback on the main thread.
 */
package com.obleno.core.adid

import android.provider.Settings
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.AdvertisementSettings.IfaType
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdIdFetcher internal constructor(private val callback: (String, Boolean, IfaType) -> Unit) {
    internal suspend fun fetch() {
        var advertisingId = ""
        var isLimitAdTrackingEnabled = false
        var ifaType = IfaType.UNKNOWN
        val context = AdSDK.applicationContext
        if (context != null) {
            try {
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // A null info object counts as tracking limited and leaves the ID empty.
                isLimitAdTrackingEnabled = advertisingIdInfo?.isLimitAdTrackingEnabled ?: true
                advertisingId = advertisingIdInfo?.id ?: ""
                ifaType = IfaType.GOOGLE_PLAY_SERVICES
            } catch (e: Exception) {
            }

            // Without Google Play Services, fall back to the Amazon advertising settings
            try {
                // Runs only when the Play Services lookup threw; a missing setting leaves the
                // earlier values in place.
                if (ifaType != IfaType.GOOGLE_PLAY_SERVICES) {
                    isLimitAdTrackingEnabled = Settings.Secure.getInt(context.contentResolver, "limit_ad_tracking") != 0
                    advertisingId = Settings.Secure.getString(context.contentResolver, "advertising_id")
                    ifaType = IfaType.AMAZON_DEVICE
                }
            } catch (e: Settings.SettingNotFoundException) {
            }

            // Either source may yield an empty ID; it is then replaced and marked RANDOM, while
            // the tracking flag from that source is kept.
            if (advertisingId.isEmpty()) {
                advertisingId = AdvertisementSettings.getLocalAdvertisingID()
                ifaType = IfaType.RANDOM
            }
        }

        // With no context, the defaults are cached: empty ID, not limited, UNKNOWN.
        AdvertisementSettings.updateSynchronizedCache(advertisingId, isLimitAdTrackingEnabled, ifaType)

        withContext(Dispatchers.Main) {
            callback(advertisingId, isLimitAdTrackingEnabled, ifaType)
        }
    }
}
