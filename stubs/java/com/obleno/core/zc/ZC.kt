/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.zc

import com.obleno.core.zc.model.ZCConfig

enum class ZCEventType { CONFIG_UPDATED }

interface ZCManagerListener {
    fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType)
}

/** Holds the SDK's remote (zero-config) settings for this installation and tells its listeners. */
object ZCManager {
    private val listeners = LinkedHashSet<ZCManagerListener>()
    var zcConfig = ZCConfig()
    var syncedInstallationId: String? = null
        private set

    fun addListener(listener: ZCManagerListener) {
        listeners.add(listener)
    }

    /** Syncs the configuration for the installation; without an id there is nothing to sync. */
    fun setSyncedInstallationId(installationId: String?): Boolean {
        if (installationId == null)
            return false
        syncedInstallationId = installationId
        listeners.forEach { it.onReceiveZCEvent(zcConfig, ZCEventType.CONFIG_UPDATED) }
        return true
    }
}
