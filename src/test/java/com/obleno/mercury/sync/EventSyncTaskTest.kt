/*
 * Tests MercuryEventSyncWorker against the stub feed server. Rows are written straight into the
 * plugin's mercury_event table, and setUp first empties it, so each test starts with exactly two
 * events. sync builds WorkerParameters by hand with the sink URL as input "url" and a chosen run
 * attempt, then blocks on startWork. fields splits a protobuf message into numbered byte fields,
 * so the posted frame can be checked layer by layer.
 */
package com.obleno.mercury.sync

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.Data
import com.google.protobuf.CodedInputStream
import com.obleno.mercury.plugin.MercuryAnalyticsPlugin
import com.obleno.mercury.plugin.internal.work.MercuryEventSyncWorker
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.FeedServer
import stubserver.Host
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventSyncTaskTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opened once per test instance. Rows left by earlier tests stay in the shared database until
     * setUp deletes them.
     */
    private val database = MercuryAnalyticsPlugin.components(app).database.value.openHelper.writableDatabase
    private lateinit var server: FeedServer

    @Before
    fun setUp() {
        server = Host.server()
        database.execSQL("DELETE FROM mercury_event")
        store("event-1", "play", "p1")
        store("event-2", "pause", "p2")
    }

    /**
     * Writes a row in the shape the worker reads: text uuid and type, with the payload and
     * optional client fields as blobs; a null clientFields stores SQL NULL.
     */
    private fun store(uuid: String, type: String, payload: String, clientFields: String? = "app") = database.insert("mercury_event", SQLiteDatabase.CONFLICT_NONE,
        ContentValues().apply {
            put("uuid", uuid)
            put("type", type)
            put("event", payload.toByteArray())
            put("client_fields", clientFields?.toByteArray())
        })

    /** The worker as WorkManager starts it, on its given attempt. */
    private fun sync(sink: String, attempt: Int = 0): Result {
        // One single-thread executor serves as both the background executor and the task executor.
        val executor = Executors.newSingleThreadExecutor()
        // The input URL is the server address plus the sink path; the last two callbacks throw, so
        // any use of them fails the sync.
        val parameters = WorkerParameters(UUID.randomUUID(), Data.Builder().putString("url", server.url() + sink).build(), emptyList(),
            WorkerParameters.RuntimeExtras(), attempt, executor, WorkManagerTaskExecutor(executor),
            WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> throw UnsupportedOperationException() },
            { _, _, _ -> throw UnsupportedOperationException() })
        // get throws TimeoutException if the worker has not finished within 20 seconds, which
        // fails the test rather than letting it hang.
        return MercuryEventSyncWorker(app, parameters).startWork().get(20, TimeUnit.SECONDS)
    }

    private fun storedCount() = database.query("SELECT COUNT(*) FROM mercury_event").use { it.moveToFirst(); it.getInt(0) }

    /** Field number to value of each field of a protobuf message, in order. */
    private fun fields(message: ByteArray): List<Pair<Int, ByteArray>> {
        val input = CodedInputStream.newInstance(message)
        val fields = ArrayList<Pair<Int, ByteArray>>()
        while (!input.isAtEnd)
            fields.add((input.readTag() ushr 3) to input.readByteArray())
        return fields
    }

    @Test
    fun storedEventsArePostedInOneFrameThenDeleted() {
        val before = server.posts("events").size

        assertEquals(Result.success(), sync("/sink/events"))

        val frame = fields(server.posts("events")[before])
        // One field 1 leads the frame, followed by one field 2 per stored event in insertion
        // order.
        assertEquals(listOf(1, 2, 2), frame.map { it.first })
        // Thirty-six bytes is the length of a UUID in its text form: 32 hex digits and 4 hyphens.
        assertEquals(36, frame[0].second.size)
        // Each event message carries, in order, the uuid, the client fields, the type and the
        // payload.
        assertEquals(listOf("event-1", "app", "play", "p1"), fields(frame[1].second).map { String(it.second) })
        assertEquals(listOf("event-2", "app", "pause", "p2"), fields(frame[2].second).map { String(it.second) })
        assertEquals(0, storedCount())
        // With the table now empty the worker still succeeds but posts nothing, so the sink has
        // gained only one post.
        assertEquals(Result.success(), sync("/sink/events"))
        assertEquals(before + 1, server.posts("events").size)
    }

    @Test
    fun anEventWithoutClientFieldsIsPostedAndDeletedToo() {
        // Stores a third event whose client_fields column is NULL.
        store("event-3", "stop", "p3", null)

        assertEquals(Result.success(), sync("/sink/events"))
        assertEquals(0, storedCount())
    }

    @Test
    fun failedPostKeepsTheEventsAndRetriesThreeTimes() {
        // Attempts 0 to 2 ask for a retry and attempt 3 gives up with failure; in every case both
        // events stay stored.
        assertEquals(listOf(Result.retry(), Result.retry(), Result.retry(), Result.failure()), (0..3).map { sync("/no-sink", it) })
        assertEquals(2, storedCount())
    }
}
