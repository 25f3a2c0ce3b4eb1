package com.obleno.datacollector.collection

import com.obleno.datacollector.config.DataCollectorConfig
import com.obleno.datacollector.internal.model.SensorDataModel
import com.obleno.mercury.http.HttpPoster
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Collects sensor samples and tags, and sends each full batch to the dynamic endpoint as JSON.
 */
class DataUploader(
    val config: DataCollectorConfig,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    val samples: MutableList<SensorDataModel> = ArrayList()
    val tags: MutableList<String> = ArrayList()

    /**
     * When the last batch was sent; null until the first full batch.
     */
    var lastSendTime: Long? = null

    /**
     * Sends the current batch, collected since timestamp; the lists are copied, since the caller
     * clears them.
     */
    fun sendData(timestamp: Long) {
        val batch = samples.toList()
        val batchTags = tags.toList()
        scope.launch { DynamicCallLambda(this@DataUploader, timestamp, batch, batchTags)() }
    }

    suspend fun makeDynamicCallSuspendable(timestamp: Long, samples: List<SensorDataModel>, tags: List<String>) {
        val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        val body = Moshi.Builder().build().adapter<Map<String, Any>>(type)
            .toJson(mapOf("since" to timestamp, "samples" to samples, "tags" to tags))
        HttpPoster().submitPost(config.dynamicUrl, mapOf("Content-Type" to "application/json"), body.toByteArray())
    }
}
