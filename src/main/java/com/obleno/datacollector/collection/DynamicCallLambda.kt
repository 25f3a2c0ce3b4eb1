package com.obleno.datacollector.collection

import com.obleno.datacollector.internal.model.SensorDataModel

/**
 * Runs the dynamic call of the given uploader with the collected samples and tags.
 */
class DynamicCallLambda(
    private val uploader: DataUploader,
    private val timestamp: Long,
    private val samples: List<SensorDataModel>,
    private val tags: List<String>,
) {
    /**
     * Forwards the values fixed at construction; nothing is caught, so failures reach the caller.
     */
    suspend operator fun invoke() {
        uploader.makeDynamicCallSuspendable(timestamp, samples, tags)
    }
}
