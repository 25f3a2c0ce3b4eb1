/*
 * Asks the request whether the given wearable node has the tap-tap capability, turning any
 * exception into null, which means unknown.
 */
package com.obleno.core.request

import android.content.Context
import com.google.android.gms.wearable.Node

internal class WatchTapTapQuery(
    private val request: AdRequest,
    private val context: Context,
    private val node: Node,
) {
    suspend fun query(): Boolean? = try {
        request.queryWatchTapTapCapability(context, node)
    } catch (e: Exception) {
        null
    }
}
