/*
 * Uploads every locally stored event to a server as one protobuf frame and deletes those rows once
 * the upload succeeds, acting as the body of a WorkManager job. run reads all rows of
 * mercury_event through a raw Room cursor and encodes each payload with the shared encoder. Each
 * encoded event is wrapped in an EventPacketV2 inside a single EventFrameV2 with a fresh UUID, and
 * the serialized bytes are posted through the HttpPoster held by MercuryComponents. A failed
 * upload asks for a retry until the worker has run three times, then reports failure.
 */
package com.obleno.mercury.sync

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.work.ListenableWorker
import com.obleno.mercury.components.MercuryComponents
import com.obleno.mercury.dao.MercuryEventDao
import com.obleno.mercury.events.proto.EventFrameV2
import com.obleno.mercury.events.proto.EventPacketV2
import com.obleno.mercury.plugin.internal.db.MercuryEvent
import com.obleno.mercury.plugin.internal.work.MercuryEventSyncWorker
import com.google.protobuf.ByteString
import java.util.UUID

internal class EventSyncTask(
    private val worker: MercuryEventSyncWorker,
    private val url: String,
    private val components: MercuryComponents
) {
    suspend fun run(): ListenableWorker.Result {
        val eventDao = components.database.value.eventDao()

        // Load every stored event
        val query = RoomSQLiteQuery.acquire("SELECT * FROM mercury_event", 0)
        // The query runs synchronously on the calling thread, so it must not be issued from inside
        // a suspending Room transaction.
        eventDao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(eventDao.db, query, false, null)
        val events = try {
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid")
            val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
            val eventIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event")
            val clientFieldsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "client_fields")
            val list = ArrayList<MercuryEvent>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(
                    MercuryEvent(
                        cursor.getInt(idIndex),
                        if (cursor.isNull(uuidIndex)) null else cursor.getString(uuidIndex),
                        if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex),
                        if (cursor.isNull(eventIndex)) null else cursor.getBlob(eventIndex),
                        if (cursor.isNull(clientFieldsIndex)) null else cursor.getBlob(clientFieldsIndex)
                    )
                )
            }
            list
        } finally {
            // Closing the cursor and returning the query to Room's pool happen even when a column
            // lookup throws.
            cursor.close()
            query.release()
        }

        // With nothing stored, the job succeeds without making a network call.
        if (events.isEmpty()) {
            return ListenableWorker.Result.success()
        }

        val encoder = components.encoder.value
        val eventFrameBuilder = EventFrameV2.newBuilder().setFrameUuid(UUID.randomUUID().toString())
        events.forEach {
            // Events whose payload the encoder maps to null are left out of the frame, yet after a
            // successful upload they are still deleted, because the delete below uses the full
            // events list.
            encoder.encode(it.payload)?.also { bytes ->
                eventFrameBuilder.addEvents(
                    EventPacketV2.newBuilder()
                        .setEventUuid(it.uuid)
                        .setClientFields(ByteString.copyFrom(it.clientFields ?: ByteArray(0)))
                        .setPayloadMessageType(it.type)
                        .setPayload(bytes)
                )
            }
        }
        val frame = eventFrameBuilder.build()
        val bytes = frame.toByteArray()

        val submitted = components.httpPoster.value.submitPost(
            url,
            mapOf("Content-Type" to "application/octet-stream"),
            bytes
        )
        if (submitted) {
            // Remove the sent events in a single transaction
            eventDao.db.beginTransaction()
            try {
                // Deletes exactly the rows loaded above, so events inserted after the read remain
                // for the next run.
                MercuryEventDao.deleteEvents(eventDao, events)
                eventDao.db.setTransactionSuccessful()
            } finally {
                eventDao.db.endTransaction()
            }

            return ListenableWorker.Result.success()
        } else {
            // runAttemptCount starts at 0, so failed attempts 0, 1 and 2 return retry, and a
            // fourth failed attempt returns failure, leaving the events stored.
            return if (worker.runAttemptCount < 3) {
                ListenableWorker.Result.retry()
            } else {
                ListenableWorker.Result.failure()
            }
        }
    }
}
