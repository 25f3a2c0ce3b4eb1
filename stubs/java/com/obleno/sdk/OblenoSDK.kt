/*
 * Stand-in for the ad SDK (com.obleno), whose part here is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.sdk

import android.content.Context
import android.preference.PreferenceManager
import java.util.UUID

object OblenoSDK {
    var installationId: String? = null

    /** This installation's id: made once and kept in the app's preferences. */
    fun getInstallationId(context: Context, config: OblenoSDKConfig): String? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString("obleno_installation_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("obleno_installation_id", it).apply() }
    }
}

/** The integrating app's settings for the SDK; none is read here. */
class OblenoSDKConfig
