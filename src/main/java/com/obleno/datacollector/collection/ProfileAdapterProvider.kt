package com.obleno.datacollector.collection

import com.obleno.datacollector.internal.model.ProfileEndpointModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Each call builds a new Moshi instance and adapter; nothing is cached.
 */
object ProfileAdapterProvider : () -> JsonAdapter<ProfileEndpointModel> {
    override fun invoke(): JsonAdapter<ProfileEndpointModel> =
        Moshi.Builder().build().adapter(ProfileEndpointModel::class.java)
}
