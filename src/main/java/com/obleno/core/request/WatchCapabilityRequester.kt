/*
 * Sends a fixed capability-request message to the given wearable node's id, using a new
 * WatchMessageSender on each call.
 */
package com.obleno.core.request

import android.content.Context
import com.ad.core.wear.communication.WatchMessageSender
import com.google.android.gms.wearable.Node

internal class WatchCapabilityRequester(
    private val context: Context,
    private val node: Node
) {
    suspend fun requestCapability() {
        WatchMessageSender(context).sendMessage("/get_watch-tap-tap_capability", node.id)
    }
}
