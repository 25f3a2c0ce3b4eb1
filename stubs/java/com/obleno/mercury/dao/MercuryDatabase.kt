/*
 * Stand-in for the ad SDK's event pipeline (com.obleno.mercury), whose part here is not in the first
 * commit and not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code
 * calls.
 */
package com.obleno.mercury.dao

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.obleno.mercury.plugin.internal.db.MercuryEvent

/** The SDK's event store: one table, mercury_event. */
abstract class MercuryDatabase : RoomDatabase() {
    abstract fun eventDao(): MercuryEventDao
}

/** What Room's annotation processor would write for MercuryDatabase (Room looks it up by name). */
@Suppress("ClassName")
class MercuryDatabase_Impl : MercuryDatabase() {
    private val dao by lazy { MercuryEventDao(this) }

    override fun eventDao(): MercuryEventDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE IF NOT EXISTS mercury_event (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, uuid TEXT, type TEXT, event BLOB, client_fields BLOB)")
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        internalInitInvalidationTracker(db)
                    }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    }
                }).build()
        )

    override fun createInvalidationTracker() = InvalidationTracker(this, "mercury_event")

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM mercury_event")
    }
}

/** Access to mercury_event. */
class MercuryEventDao(val db: RoomDatabase) {
    companion object {
        /** Deletes the given events, by id. */
        fun deleteEvents(dao: MercuryEventDao, events: List<MercuryEvent>) {
            val statement = dao.db.compileStatement("DELETE FROM mercury_event WHERE id = ?")
            for (event in events) {
                statement.bindLong(1, event.id.toLong())
                statement.executeUpdateDelete()
            }
        }
    }
}
