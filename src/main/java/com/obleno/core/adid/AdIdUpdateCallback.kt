/*
 * Wraps an advertising-ID callback so each call first writes the ID, tracking flag and type to the
 * shared cache, then forwards them unchanged.
 */
package com.obleno.core.adid

import com.ad.core.AdvertisementSettings
import com.ad.core.AdvertisementSettings.IfaType

class AdIdUpdateCallback internal constructor(private val callback: (String, Boolean, IfaType) -> Unit) :
    Function3<String, Boolean, IfaType, Unit> {

    override fun invoke(adId: String, limitAdTracking: Boolean, ifaType: IfaType) {
        AdvertisementSettings.updateSynchronizedCache(adId, limitAdTracking, ifaType)
        callback(adId, limitAdTracking, ifaType)
    }

}
