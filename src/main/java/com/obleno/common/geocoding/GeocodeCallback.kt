/*
 * Adapts the Geocoder listener to a single list callback, so any geocoding error reaches the
 * caller as an empty address list.
 */
package com.obleno.common.geocoding

import android.location.Address
import android.location.Geocoder

internal class GeocodeCallback(private val callback: (List<Address>) -> Unit) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        callback(addresses)
    }

    override fun onError(errorMessage: String?) {
        callback(emptyList())
    }
}
