/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.wear.communication

import android.content.Context
import android.util.Log

/**
 * Sends a message to a paired watch. The watch is a device: here it takes every message (they are
 * written to the log, tag "Watch").
 */
class WatchMessageSender(private val context: Context) {
    fun sendMessage(path: String, nodeId: String): Boolean {
        Log.i("Watch", context.packageName + " -> " + nodeId + " " + path)
        return true
    }
}
