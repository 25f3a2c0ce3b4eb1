/*
 * Wraps the suspending cached-advertising lookup so it can run inside async.
 */
package com.obleno.core.request

import com.ad.core.AdvertisementSettings

internal class CachedAdvertisingFetcher {
    suspend fun fetch() = AdvertisementSettings.getCachedAdvertisingSuspendable()
}
