/*
 * Gets the current topics and has the request turn them into an optional status and list.
 */
package com.obleno.core.request

import com.obleno.core.topics.TopicsPluginManager

internal class TopicsFetcher(
    private val request: AdRequest
) {
    suspend fun fetch(): Pair<Int?, String?> = TopicsPluginManager.getCurrentTopics().run {
        request.toTopicsPair(topics = this)
    }
}
