/*
 * Stand-in for the ad SDK's common part (com.obleno.common), which is not in the first commit and
 * not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.common.log

import android.util.Log

@Suppress("EnumEntryName")
enum class LogType(val priority: Int) { d(Log.DEBUG), i(Log.INFO), w(Log.WARN) }

object AdLogger {
    fun log(type: LogType, tag: String, message: String) {
        Log.println(type.priority, tag, message)
    }
}

object DefaultLogger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
