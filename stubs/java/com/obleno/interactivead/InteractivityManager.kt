/*
 * Stand-in for the ad SDK (com.obleno), whose part here is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.interactivead

import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig

/** Interactive (voice, shake) ads; off unless the configuration switches it on. */
object InteractivityManager : ModuleLifecycle {
    override val moduleId = "interactivity"

    override fun defaultConfiguration() = ModuleLifecycleConfig(false)

    override fun initialize() {
    }
}
