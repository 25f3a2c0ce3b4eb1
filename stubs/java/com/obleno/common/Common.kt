/*
 * Stand-in for the ad SDK's common part (com.obleno.common), which is not in the first commit and
 * not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL

object CommonContext {
    var userAgentType: String? = null
        private set
    var appInfo: String? = null
        private set

    fun setUserAgentType(type: String?, appInfo: String?) {
        userAgentType = type
        this.appInfo = appInfo
    }
}

class SDKError(val code: SDKErrorCode) : Exception("SDK error " + code.rawValue + ": " + code.name) {

    enum class SDKErrorCode(val rawValue: Int) {
        MISSING_AD_SERVER(101), MISSING_HTTP_SCHEME(102), PLAYBACK_ERROR(201)
    }

    companion object {
        fun buildSdkError(code: SDKErrorCode): SDKError = SDKError(code)
    }
}

object Utils {
    enum class HttpMethodEnum { GET, POST }

    fun getUptimeMillis(): Long = SystemClock.uptimeMillis()

    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    fun getPackageVersionName(context: Context): String? =
        try { context.packageManager.getPackageInfo(context.packageName, 0).versionName } catch (e: PackageManager.NameNotFoundException) { null }

    fun getPackageVersionCode(context: Context): Long? =
        try { context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode } catch (e: PackageManager.NameNotFoundException) { null }

    /** The response body of a 2xx answer, else null. Blocks the calling thread. */
    fun synchronousApiCall(url: String, method: HttpMethodEnum, headers: Map<String, String>, body: ByteArray, timeoutMs: Int): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method.name
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            if (method == HttpMethodEnum.POST) {
                connection.doOutput = true
                connection.outputStream.use { it.write(body) }
            }
            if (connection.responseCode !in 200..299)
                return null
            return connection.inputStream.use { String(it.readBytes()) }
        } finally {
            connection.disconnect()
        }
    }

    /** A copy of a Serializable object that shares nothing with it; null for null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> deepCopy(obj: T?): T? {
        if (obj !is Serializable)
            return null
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(obj) } }.toByteArray()
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as T }
    }
}
