/*
 * Stand-in for the ad SDK (com.obleno), whose part here is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.datacollector

import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig

/** Collects device data for the ad server; off unless the configuration switches it on. */
object DataCollectorManager : ModuleLifecycle {
    override val moduleId = "dataCollector"

    override fun defaultConfiguration() = ModuleLifecycleConfig(false)

    override fun initialize() {
    }
}
