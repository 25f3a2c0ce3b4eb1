/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.module

import android.util.Log
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.macro.MacroContext
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.obleno.common.AdPlayer
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.core.playback.ContinuousPlayTracker

/** An ad manager as the modules see it. */
interface AdBaseManagerForModules {
    val ads: List<AdDataForModules>
    var continuousPlay: ContinuousPlayTracker?
    var impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting
    val adPlayer: AdPlayer?
    val videoViewId: Int?
    val analyticsLifecycle: AnalyticsLifecycle?
    val macroContext: MacroContext?
    val palNonceHandler: PalNonceHandlerInterface?
    val adBaseManagerAdapter: AdBaseManagerAdapter?

    fun addAd(adData: AdDataForModules)

    fun getAnalyticsCustomData(): AnalyticsCustomData?

    fun setAnalyticsCustomData(analyticsCustomData: AnalyticsCustomData?)

    fun getCurrentTime(): Double

    fun removeAdBaseManagerAdapter()

    fun removeAdBaseManagerListener()

    fun setAdapter(adapter: AdBaseManagerAdapter)

    fun setListener(listener: AdBaseManagerListener)

    fun skipAd()
}

/** What an ad manager tells the modules (OM SDK, analytics) about. */
interface ModuleEvent {
    val type: AdEvent.Type
    val adBaseManagerForModules: AdBaseManagerForModules
    val ad: AdDataForModules?
    val error: Throwable?
}

interface AdManagerModuleListener {
    fun onEventReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent)

    fun onEventErrorReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent, error: Error)

    fun onModuleEventReceived(adBaseManager: AdBaseManagerForModules, event: ModuleEvent)
}

/** A module's end of the link with the ad managers. */
interface ModuleConnector {
    fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules)

    fun onEventReceived(event: ModuleEvent)
}

open class ModuleLifecycleConfig(val enabled: Boolean)

/** A part of the SDK that is switched on or off by configuration. */
interface ModuleLifecycle {
    val moduleId: String

    fun defaultConfiguration(): ModuleLifecycleConfig

    fun initialize()
}

object ModuleLifecycleManager {
    private val modules = LinkedHashMap<String, ModuleLifecycle>()

    /** The ids of the modules started by the last initializeEnabledModules, in order. */
    val initializedModules = ArrayList<String>()

    fun addModule(module: ModuleLifecycle) {
        modules[module.moduleId] = module
    }

    /** Starts each added module whose configuration, as the resolver gives it, is enabled. */
    fun initializeEnabledModules(resolver: (ModuleLifecycle) -> ModuleLifecycleConfig) {
        initializedModules.clear()
        for (module in modules.values) {
            if (resolver(module).enabled) {
                module.initialize()
                initializedModules.add(module.moduleId)
                Log.i("ModuleLifecycle", "started " + module.moduleId)
            }
        }
    }
}
