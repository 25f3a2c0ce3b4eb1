/*
 * Stand-in for the ad SDK's event pipeline (com.obleno.mercury), whose part here is not in the first
 * commit and not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code
 * calls.
 */
package com.obleno.mercury.components

import android.content.Context
import androidx.room.Room
import com.google.protobuf.ByteString
import com.obleno.mercury.dao.MercuryDatabase
import com.obleno.mercury.http.HttpPoster

/** What the event sync needs: the event table, the payload encoder and the HTTP poster. */
class MercuryComponents(context: Context) {
    val database: Lazy<MercuryDatabase> = lazy { Room.databaseBuilder(context, MercuryDatabase::class.java, "mercury.db").build() }
    val encoder: Lazy<MercuryEventEncoder> = lazy { MercuryEventEncoder() }
    val httpPoster: Lazy<HttpPoster> = lazy { HttpPoster() }
}

/** A stored payload as the frame carries it; an event without a payload has nothing to send. */
class MercuryEventEncoder {
    fun encode(payload: ByteArray?): ByteString? = payload?.let { ByteString.copyFrom(it) }
}
