package com.obleno.datacollector.collection

import com.obleno.datacollector.config.DataCollectorConfig
import com.obleno.datacollector.internal.model.ProfileEndpointModel
import com.obleno.mercury.http.HttpPoster
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the device profile to the profile endpoint, in the configured format.
 */
class ProfileUploader(
    val config: DataCollectorConfig,
    private val profileKey: String,
) {
    val profileModelJsonAdapter: JsonAdapter<ProfileEndpointModel> = ProfileAdapterProvider()

    /**
     * True when the profile was built and the endpoint took it.
     */
    suspend fun makeProfileCallSuspendable(): Boolean = withContext(Dispatchers.IO) {
        val (built, headers, body) = ProfileRequestLambda(profileKey, true, this@ProfileUploader)()
        built && body != null && HttpPoster().submitPost(config.profileUrl, headers, body)
    }
}
