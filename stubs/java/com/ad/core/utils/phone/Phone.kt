/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.utils.phone

import android.os.Handler
import android.os.Looper
import com.ad.core.adBaseManager.AdEvent
import com.obleno.common.AdPlayer

object Session {
    /** How long one session id lasts, in seconds. */
    var refreshInterval: Double = 1800.0
        private set

    fun updateSessionRefreshInterval(seconds: Double) {
        refreshInterval = seconds
    }
}

object UtilsPhone {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the task now on the main thread, or posts it there from another thread. */
    fun runIfOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    fun getErrorEventTypeFromPlayer(player: AdPlayer?): AdEvent.Type = AdEvent.Type.State.PlaybackError
}
