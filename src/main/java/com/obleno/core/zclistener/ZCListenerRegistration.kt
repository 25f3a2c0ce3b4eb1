package com.obleno.core.zclistener

import com.obleno.core.OblenoCoreManager
import com.obleno.core.zc.ZCManager

/**
 * Class for registering the core ZCManager listener
 */
class ZCListenerRegistration {
    /**
     * Adds the core listener to ZCManager.
     */
    fun register() {
        // The listener comes from OblenoCoreManager.zcManagerListener; this class keeps no state.
        ZCManager.addListener(OblenoCoreManager.zcManagerListener)
    }
}
