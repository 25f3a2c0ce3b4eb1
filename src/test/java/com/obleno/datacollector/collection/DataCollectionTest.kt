/*
 * Tests how collected data reaches the stub feed server. setUp points the profile and dynamic
 * sinks of one DataCollectorConfig at that server and caps uploads at two samples. A profile goes
 * out as JSON through ProfileUploader, or as a headerless protobuf body when the config asks for
 * PROTOBUF. Sensor events go through SensorListener into DataUploader's sample buffer. Each test
 * counts a sink's posts before acting and reads the post at that index, so posts already on the
 * server don't get in the way.
 */
package com.obleno.datacollector.collection

import android.hardware.Sensor
import com.ad.core.AdSDK
import com.google.protobuf.CodedInputStream
import com.obleno.datacollector.config.DataCollectorConfig
import com.obleno.datacollector.config.DataFormatEnum
import com.obleno.runOffMain
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import pl.obsalix.rmf24.TestApp
import stubserver.FeedServer
import stubserver.Host

@RunWith(RobolectricTestRunner::class)
class DataCollectionTest {
    private lateinit var server: FeedServer
    private lateinit var config: DataCollectorConfig

    @Before
    fun setUp() {
        // The uploaders read device and package facts through this context, so it must be set
        // before any of them is built.
        AdSDK.applicationContext = RuntimeEnvironment.getApplication()
        server = Host.server()
        // maxUploadSamplesCount = 2 is what limits the dynamic batch below to two samples.
        config = DataCollectorConfig(server.url() + "/sink/profile", server.url() + "/sink/dynamic", maxUploadSamplesCount = 2)
    }

    /**
     * Builds an accelerometer event with the given axis values and delivers it on the calling
     * thread, with no looper involved.
     */
    private fun sense(listener: SensorListener, vararg values: Float) = listener.onSensorChanged(
        SensorEventBuilder.newBuilder().setValues(values).setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build()
    )

    @Test
    fun profileIsPostedAsJson() {
        val before = server.posts("profile").size

        // The post has finished by the time the call returns, because the profile is read right
        // after without waiting.
        runOffMain { ProfileCallLambda(ProfileUploader(config, "key-1"))() }

        val profile = JSONObject(String(server.posts("profile")[before]))
        assertEquals("pl.obsalix.rmf24", profile.getString("packageName"))
        assertEquals("key-1", profile.getJSONObject("headerFields").getString("profileKey"))
        // "robolectric" is the device model that Robolectric reports.
        assertEquals("robolectric", profile.getString("model"))
    }

    @Test
    fun protobufBodyCarriesTheSameProfileWithoutHeaders() {
        val protobuf = ProfileUploader(DataCollectorConfig(config.profileUrl, config.dynamicUrl, DataFormatEnum.PROTOBUF), "key-1")

        // Destructures the lambda's result into whether a request was built, the headers it sends
        // and the encoded body.
        val (built, headers, body) = runOffMain { ProfileRequestLambda("key-1", false, protobuf)() }

        assertTrue(built)
        assertEquals(emptyMap<String, String>(), headers)
        val input = CodedInputStream.newInstance(body)
        // A protobuf tag is the field number shifted left by three bits over the wire type, so
        // ushr 3 leaves the field number: field 1 holds the header fields as text, and field 2
        // holds the package name.
        assertEquals(1, input.readTag() ushr 3)
        assertTrue(input.readString().contains("profileKey=key-1"))
        assertEquals(2, input.readTag() ushr 3)
        assertEquals("pl.obsalix.rmf24", input.readString())
    }

    @Test
    fun sensorSamplesGoUpInBatchesAfterTheFirst() {
        val uploader = DataUploader(config)
        val listener = SensorListener(uploader)
        val before = server.posts("dynamic").size

        sense(listener, 1f, 2f)
        sense(listener, 1f, 2f, 3f)
        sense(listener, 2f, 2f, 3f)
        // After three events the buffer is empty and a send time has been recorded; that time must
        // come back as the next batch's "since".
        assertEquals(0, uploader.samples.size)
        val firstBatchTime = uploader.lastSendTime!!
        sense(listener, 3f, 2f, 3f)
        sense(listener, 4f, 5f, 6f)

        // The upload runs on another thread, so the test pumps the main looper until the dynamic
        // sink has a new post.
        TestApp.waitUntil { server.posts("dynamic").size > before }
        val batch = JSONObject(String(server.posts("dynamic")[before]))
        assertEquals(firstBatchTime, batch.getLong("since"))
        val samples = batch.getJSONArray("samples")
        // The batch holds the two samples sent after the first send time; the second one is the
        // (4, 5, 6) event.
        assertEquals(2, samples.length())
        assertEquals(4.0, samples.getJSONObject(1).getDouble("x"), 0.0)
        assertEquals(6.0, samples.getJSONObject(1).getDouble("z"), 0.0)
    }
}
