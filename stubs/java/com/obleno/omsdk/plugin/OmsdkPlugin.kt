/*
 * Stand-in for the ad SDK (com.obleno), whose part here is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.omsdk.plugin

import com.ad.core.adFetcher.model.Ad
import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig
import com.obleno.common.log.DefaultLogger

/** Open Measurement: viewability and audibility measurement of ads. */
object OmsdkPlugin : ModuleLifecycle {
    override val moduleId = "omsdk"

    /** Null until the module is started. */
    var omsdkModel: OmsdkModel? = null

    override fun defaultConfiguration() = ModuleLifecycleConfig(true)

    override fun initialize() {
        omsdkModel = OmsdkModel()
    }
}

/**
 * Stand-in for the Open Measurement SDK's session of one ad: a measurement service is not rebuilt,
 * each measurement is written to the log (tag "OmsdkModel").
 */
class OmsdkModel {
    private fun record(what: String) = DefaultLogger.d("OmsdkModel", what)

    fun setupOmsdkFactories() = record("factories")

    fun setupAndStartOmsdkTracking(verifications: List<String>?, adType: Ad.AdType?, adId: String?, skipOffset: Double?,
                                   adDuration: Double, volume: Float, videoViewId: Int?) =
        record("start ad=" + adId + " type=" + adType + " duration=" + adDuration + " skip=" + skipOffset +
            " volume=" + volume + " view=" + videoViewId + " verifications=" + verifications)

    fun onError(message: String) = record("error " + message)

    fun finishOmsdkTracking() = record("finish")

    fun onResume() = record("resume")

    fun onPause() = record("pause")

    fun onSkip() = record("skip")

    fun onFirstQuartile() = record("firstQuartile")

    fun onMidpoint() = record("midpoint")

    fun onThirdQuartile() = record("thirdQuartile")

    fun onComplete() = record("complete")
}

object OmidPartner {
    val hostAppVersion: String = "7.8.5"
}
