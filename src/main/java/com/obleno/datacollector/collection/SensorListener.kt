package com.obleno.datacollector.collection

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.ad.core.AdSDK
import com.obleno.common.Utils
import com.obleno.datacollector.internal.model.SensorDataModel

/**
 * Collects three-axis sensor samples and uploads them once enough have been gathered.
 */
class SensorListener(
    private val uploader: DataUploader,
) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        // Events with fewer than three values cannot fill x, y and z, so they are dropped.
        if (event == null || event.values.size < 3) return

        // The fifth field is true while the app is in the background.
        val sample = SensorDataModel(
            event.values[0].toDouble(),
            event.values[1].toDouble(),
            event.values[2].toDouble(),
            event.timestamp,
            !AdSDK.isInForeground(),
            event.accuracy
        )

        synchronized(this@SensorListener) {
            uploader.samples.add(sample)
            if (uploader.samples.size >= uploader.config.maxUploadSamplesCount) {
                // The first full batch is discarded unsent because no send time exists yet; later
                // batches pass the previous send time.
                uploader.lastSendTime?.let { uploader.sendData(it) }
                uploader.lastSendTime = Utils.getCurrentTimeMillis()
                uploader.tags.clear()
                uploader.samples.clear()
            }
        }
    }
}
