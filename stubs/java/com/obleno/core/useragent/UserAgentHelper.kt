/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.useragent

import android.os.Build
import com.obleno.common.AdPlayer
import com.obleno.common.CommonContext

object UserAgentHelper {
    /** The [CLIENTUA] the SDK announces, with the app's name and version when so configured. */
    fun getClientUA(player: AdPlayer?): String? =
        "ObSDK/7.8.5 (Android " + Build.VERSION.RELEASE + ")" + (CommonContext.appInfo?.let { " $it" } ?: "")
}
