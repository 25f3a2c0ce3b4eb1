/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.topics

import com.ad.core.module.ModuleLifecycle
import com.ad.core.module.ModuleLifecycleConfig

/**
 * The device's advertising topics (Android's Topics API), sent with ad requests. The Topics API is
 * the device's; here the topics are what was last set.
 */
object TopicsPluginManager : ModuleLifecycle {
    /** status: the API's answer code, null before it was asked; topicIds: the taxonomy ids. */
    data class Topics(val status: Int?, val topicIds: List<Int>)

    var currentTopics = Topics(null, emptyList())

    override val moduleId = "topics"

    override fun defaultConfiguration() = ModuleLifecycleConfig(true)

    override fun initialize() {
    }

    suspend fun getCurrentTopics(): Topics = currentTopics
}
