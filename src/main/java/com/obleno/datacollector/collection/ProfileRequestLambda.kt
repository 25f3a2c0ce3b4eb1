package com.obleno.datacollector.collection

import android.os.Build
import com.ad.core.AdSDK
import com.obleno.common.Utils
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.datacollector.internal.model.ProfileEndpointModel

/**
 * Builds the profile request: returns whether it succeeded, the HTTP headers and the encoded body.
 */
class ProfileRequestLambda(
    private val profileKey: String,
    private val withHttpHeaders: Boolean,
    private val uploader: ProfileUploader,
) {
    /**
     * Any exception becomes (false, empty headers, empty body), so callers must check the flag
     * before using the headers or data.
     */
    suspend operator fun invoke(): Triple<Boolean, Map<String, String>, ByteArray?> = try {
        // Formatted as "name:code", e.g. "1.2.0:42"; null when no application context is set.
        val version: String? = AdSDK.applicationContext?.let { context ->
            "${Utils.getPackageVersionName(context)}:${Utils.getPackageVersionCode(context)}"
        }

        // The first part goes into the body model; the second is returned to the caller as
        // headers.
        val httpResult = DeviceInfo.constructHeaderFieldsModelWithHttpHeaders(profileKey, withHttpHeaders)
        val httpHeaderFieldsModel = httpResult.first
        val headers = httpResult.second

        val profileEndpointModel = ProfileEndpointModel(
            httpHeaderFieldsModel,
            AdSDK.applicationContext?.packageName,
            version,
            null,
            DeviceInfo.getStorageInfoModel(AdSDK.applicationContext),
            DeviceInfo.getBatteryModel(AdSDK.applicationContext),
            DeviceInfo.getBluetoothModel(AdSDK.applicationContext),
            DeviceInfo.getWifiModel(),
            DeviceInfo.getCarrierModel(AdSDK.applicationContext),
            DeviceInfo.getLocaleModel(AdSDK.applicationContext),
            DeviceInfo.getBrightness(AdSDK.applicationContext),
            Build.DEVICE,
            DeviceInfo.getAudioOutput(AdSDK.applicationContext),
            DeviceInfo.getMicrophoneStatus(AdSDK.applicationContext),
            Build.MODEL,
            Build.MANUFACTURER,
            Build.BOARD,
            Build.BRAND,
            Build.PRODUCT,
            Build.VERSION.RELEASE,
            DeviceInfo.getSensorModelList(AdSDK.applicationContext),
            null,
        )

        val data: ByteArray? = when (uploader.config.dataFormat) {
            DataFormatEnum.JSON -> uploader.profileModelJsonAdapter.toJson(profileEndpointModel).toByteArray()
            // A missing proto structure sends an empty body instead of null.
            DataFormatEnum.PROTOBUF -> profileEndpointModel.protoStructure?.toByteArray() ?: "".toByteArray()
        }

        Triple(true, headers, data)
    } catch (e: Exception) {
        Triple(false, emptyMap(), ByteArray(0))
    }
}
