/*
 * Stand-in for the ad SDK's event pipeline (com.obleno.mercury), whose part here is not in the first
 * commit and not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code
 * calls.
 */
package com.obleno.mercury.plugin.internal.db

/** One row of mercury_event: the event's uuid, its message type, payload and client fields. */
class MercuryEvent(val id: Int, val uuid: String?, val type: String?, val payload: ByteArray?, val clientFields: ByteArray?)
