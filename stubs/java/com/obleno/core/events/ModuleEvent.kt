/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.events

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules

/** An event an ad manager hands to the modules. */
class ModuleEvent(
    override val type: AdEvent.Type,
    override val adBaseManagerForModules: AdBaseManagerForModules,
    override val ad: AdDataForModules? = null,
    val extraAdData: Map<String, Any>? = null,
    override val error: Throwable? = null,
) : com.ad.core.module.ModuleEvent
