/*
 * Runs the SDK start-up sequence as a suspend call: it suspends to read cached advertising info,
 * and again to invoke the callback on the main dispatcher. Five modules are registered first. The
 * installation id is then resolved, logged as a lifecycle analytics event and used to sync the
 * remote config that ZCManager holds. Enabled modules are initialized only after that sync,
 * through ModuleConfigResolver, so each one sees its synced entry or its default. The remaining
 * steps read the same config to set OMSDK API frameworks, the session lifetime and the user agent
 * type, and the optional callback runs last.
 */
package com.obleno.sdk.init

import android.content.Context

import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.ad.core.module.ModuleLifecycleConfig
import com.ad.core.module.ModuleLifecycleManager
import com.ad.core.utils.phone.Session
import com.obleno.common.CommonContext
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.OblenoCoreManager
import com.obleno.core.topics.TopicsPluginManager
import com.obleno.core.zc.ZCManager
import com.obleno.datacollector.DataCollectorManager
import com.obleno.interactivead.InteractivityManager
import com.obleno.mercury.plugin.MercuryAnalyticsPlugin
import com.obleno.omsdk.plugin.OmidPartner
import com.obleno.omsdk.plugin.OmsdkPlugin
import com.obleno.sdk.OblenoSDK
import com.obleno.sdk.OblenoSDKConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SdkInitializer(
    private val context: Context,
    private val config: OblenoSDKConfig,
    private val callback: (() -> Unit)?,
) {

    suspend fun initialize() {
        // Registration has to come before initializeEnabledModules further down, which works from
        // the modules added here.
        ModuleLifecycleManager.addModule(InteractivityManager)
        ModuleLifecycleManager.addModule(DataCollectorManager)
        ModuleLifecycleManager.addModule(OmsdkPlugin)
        ModuleLifecycleManager.addModule(MercuryAnalyticsPlugin)
        ModuleLifecycleManager.addModule(TopicsPluginManager)
        // Initialize the cached advertising info
        val info = AdvertisementSettings.getCachedAdvertisingSuspendable()
        AdLogger.log(LogType.i, "OblenoSDK", "cached advertising id: ${info.id}")
        // Determine the installationId
        OblenoSDK.installationId = OblenoSDK.getInstallationId(context, config)
        // The event is skipped when no installation id was obtained or when AdSDK.analytics is
        // null.
        OblenoSDK.installationId?.let { installationId ->
            AdSDK.analytics?.log(
                AnalyticsEvent(
                    "sdk-initialize",
                    "LIFECYCLE",
                    AnalyticsCollector.Level.INFO,
                    mapOf("installationId" to installationId)
                )
            )
        }
        // Sync zc config using the determined installationId
        if (!ZCManager.setSyncedInstallationId(OblenoSDK.installationId)) {
            // A failed sync is not fatal: only a warning is logged, and the later steps read
            // whatever zcConfig holds.
            AdLogger.log(
                LogType.w,
                "OblenoSDK",
                "Unable to get the zc config file for the installationId \"${OblenoSDK.installationId}\". The default values will be used."
            )
        }

        // ModuleConfigResolver is passed as the config lookup, so the synced settings have to be
        // in place before this call.
        ModuleLifecycleManager.initializeEnabledModules(ModuleConfigResolver)

        // Enable the API Frameworks for the OMSDK if OMSDK is enabled
        if ((ZCManager.zcConfig.modules["omsdk"] as? ModuleLifecycleConfig
                ?: OmsdkPlugin.defaultConfiguration()).enabled
        ) {
            // Reached when the "omsdk" entry is enabled, or OmsdkPlugin's default when that entry
            // is missing or not a ModuleLifecycleConfig; this is the same lookup
            // ModuleConfigResolver uses.
            OblenoCoreManager.setApiFrameworks("7,501")
            OblenoCoreManager.setOmidPartner("Obleno/${OmidPartner.hostAppVersion}")
        }
        // Change session refresh interval
        ZCManager.zcConfig.general.sessionIdLifetime?.toDouble()?.let {
            // Skipped when sessionIdLifetime is null; otherwise the value is widened to Double, so
            // 1800 becomes 1800.0.
            Session.updateSessionRefreshInterval(it)
        }
        // Set user agent type
        CommonContext.setUserAgentType(
            ZCManager.zcConfig.general.userAgentType,
            if (ZCManager.zcConfig.general.userAgentType == "webWithAppInfo") "${AdSDK.applicationName}/${AdSDK.applicationVersion}" else null
        )

        // The callback runs on the main dispatcher after all settings are applied, and initialize
        // resumes on its own context once the callback returns.
        callback?.let { cb ->
            withContext(Dispatchers.Main) {
                cb()
            }
        }
    }
}
