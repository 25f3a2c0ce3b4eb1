/*
 * Reads device state into plain maps and values for the data collector's profile. getWifiModel is
 * the exception to the context rule: it takes no argument and reads AdSDK.applicationContext
 * instead. constructHeaderFieldsModelWithHttpHeaders needs no context at all.
 */
package com.obleno.datacollector.collection

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import com.ad.core.AdSDK
import java.util.Locale
import java.util.TimeZone

/**
 * The device facts of the profile. Each read gives null without a context.
 */
object DeviceInfo {

    /**
     * The profile's header fields, and the HTTP headers to send with it when asked for.
     */
    fun constructHeaderFieldsModelWithHttpHeaders(profileKey: String, withHttpHeaders: Boolean): Pair<Map<String, String>, Map<String, String>> {
        // The timestamp is taken in milliseconds at the time of the call, so two calls give
        // different fields.
        val fields = mapOf("profileKey" to profileKey, "timestamp" to System.currentTimeMillis().toString())
        // The profile key goes into both maps. Without HTTP headers the second map is empty, not
        // null.
        val headers = if (withHttpHeaders) mapOf("X-Profile-Key" to profileKey) else emptyMap()
        return fields to headers
    }

    fun getStorageInfoModel(context: Context?): Map<String, Any?>? = context?.let {
        // The sizes are in bytes and belong to the partition that holds the app's internal files
        // directory.
        val stat = StatFs(it.filesDir.path)
        mapOf("total" to stat.totalBytes, "available" to stat.availableBytes)
    }

    fun getBatteryModel(context: Context?): Map<String, Any?>? = context?.let {
        // With a null receiver this returns the last sticky battery intent and registers nothing.
        // A null intent makes each value null. Missing level or scale extras give -1, and the
        // charge is level over scale, e.g. 45 of 100.
        val battery = it.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        mapOf(
            "level" to battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1),
            "scale" to battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1),
            "plugged" to battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        )
    }

    fun getBluetoothModel(context: Context?): Map<String, Any?>? = context?.let {
        // With no Bluetooth service or no adapter, both available and enabled are false.
        val adapter = (it.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        mapOf("available" to (adapter != null), "enabled" to (adapter?.isEnabled == true))
    }

    fun getWifiModel(): Map<String, Any?>? = AdSDK.applicationContext?.let {
        val connectivity = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the capabilities are null, and connected is false.
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
        mapOf("connected" to (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true))
    }

    fun getCarrierModel(context: Context?): Map<String, Any?>? = context?.let {
        // Without a telephony service, name and country are null rather than the map being null.
        val telephony = it.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        mapOf("name" to telephony?.networkOperatorName, "country" to telephony?.networkCountryIso)
    }

    fun getLocaleModel(context: Context?): Map<String, Any?>? = context?.let {
        // Takes the first configured locale, falling back to the default one. The time zone always
        // comes from the device default, not from the context.
        val locale = it.resources.configuration.locales[0] ?: Locale.getDefault()
        mapOf("language" to locale.language, "country" to locale.country, "timeZone" to TimeZone.getDefault().id)
    }

    fun getBrightness(context: Context?): Int? = context?.let {
        // Gives -1 when the brightness setting is missing.
        Settings.System.getInt(it.contentResolver, Settings.System.SCREEN_BRIGHTNESS, -1)
    }

    /**
     * Where audio goes: "headphones", "bluetooth" or "speaker".
     */
    fun getAudioOutput(context: Context?): String? = context?.let {
        // The checks run in order, so wired output wins over Bluetooth. For example, a wired
        // headset and an A2DP device together give "headphones". Only A2DP counts as Bluetooth.
        val types = (it.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
            .getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { device -> device.type }
        when {
            types.any { type -> type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || type == AudioDeviceInfo.TYPE_WIRED_HEADSET } -> "headphones"
            types.any { type -> type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP } -> "bluetooth"
            else -> "speaker"
        }
    }

    /**
     * Whether the microphone is on (not muted).
     */
    fun getMicrophoneStatus(context: Context?): Boolean? = context?.let {
        !(it.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isMicrophoneMute
    }

    /**
     * Lists every sensor type, one map per sensor.
     */
    fun getSensorModelList(context: Context?): List<Map<String, Any?>>? = context?.let {
        (it.getSystemService(Context.SENSOR_SERVICE) as SensorManager).getSensorList(Sensor.TYPE_ALL)
            .map { sensor -> mapOf("name" to sensor.name, "type" to sensor.type, "vendor" to sensor.vendor) }
    }
}
