package com.obleno.core.playback

/**
 * Starts and stops the periodic checks of a playing ad.
 */
internal interface MonitoringControl {
    fun startMonitoring()

    fun stopMonitoring()
}
