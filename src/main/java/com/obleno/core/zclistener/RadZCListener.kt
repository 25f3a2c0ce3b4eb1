package com.obleno.core.zclistener

import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.podcast.internal.rad.RadManager
import com.obleno.core.zc.ZCEventType
import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zc.model.ZCConfig

internal class RadZCListener : ZCManagerListener {
    /**
     * Reads and updates the Rad feature based on the ZC config.
     *
     * @param zcConfig ZC config
     * @param eventType ZCEventType event
     */
    override fun onReceiveZCEvent(zcConfig: ZCConfig, eventType: ZCEventType) {
        AdLogger.log(LogType.d, "ZCManagerListener", "Rad enabled: ${zcConfig.podcast.rad.enabled}")
        // Every ZC event, whatever its type, overwrites the flag; a config with rad not enabled
        // disables RadManager.
        RadManager.isDisabled = !zcConfig.podcast.rad.enabled
    }
}
