/*
 * Stand-in for the ad SDK's common part (com.obleno.common), which is not in the first commit and
 * not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.common.analytics

import android.util.Log
import java.util.UUID

/** Collects the SDK's analytics events; here they are written to the log (tag "AdAnalytics"). */
open class AnalyticsCollector {
    enum class Level { INFO, ERROR }

    open fun log(event: AnalyticsEvent) {
        Log.println(if (event.level == Level.ERROR) Log.ERROR else Log.INFO, "AdAnalytics",
            event.name + " [" + event.category + "] " + event.params + (event.customData?.let { " " + it } ?: ""))
    }
}

class AnalyticsEvent(
    val name: String,
    val category: String,
    val level: AnalyticsCollector.Level,
    val params: Map<String, Any>,
    val customData: Map<String, Any>? = null,
)

class AnalyticsCustomData(val params: Map<String, Any>?)

/** One analytics lifecycle: its id, and the integrator's custom data sent with its events. */
class AnalyticsLifecycle(val customData: AnalyticsCustomData?, val id: String = UUID.randomUUID().toString())
