/*
 * Stand-in for the ad SDK's event pipeline (com.obleno.mercury), whose part here is not in the first
 * commit and not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code
 * calls.
 */
package com.obleno.mercury.plugin

import android.content.Context
import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig
import com.obleno.mercury.components.MercuryComponents

/** Stores the SDK's events and sends them to the event sink in frames. */
object MercuryAnalyticsPlugin : ModuleLifecycle {
    override val moduleId = "mercury"

    private var components: MercuryComponents? = null

    override fun defaultConfiguration() = ModuleLifecycleConfig(true)

    override fun initialize() {
    }

    @Synchronized
    fun components(context: Context): MercuryComponents =
        components ?: MercuryComponents(context.applicationContext).also { components = it }
}
