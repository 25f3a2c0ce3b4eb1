/*
 * Stand-in for the ad SDK's stream manager (server-side ad insertion), which is not in the first
 * commit and not on any registry: an ad service is not rebuilt. Only the member the app calls; the
 * stream URL passes through undecorated.
 */
package com.obleno.core.streaming

import android.net.Uri

object OblenoAdStreamManager {
    fun decorateUrl(url: String): Uri = Uri.parse(url)
}
