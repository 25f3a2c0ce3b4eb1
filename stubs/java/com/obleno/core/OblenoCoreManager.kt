/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core

import com.obleno.core.zc.ZCManagerListener
import com.obleno.core.zclistener.RadZCListener

object OblenoCoreManager {
    /** Keeps the podcast ad features in step with the ZC configuration. */
    val zcManagerListener: ZCManagerListener = RadZCListener()

    /** The API frameworks announced in ad requests, e.g. "7,501". */
    var apiFrameworks: String? = null
        private set
    var omidPartner: String? = null
        private set

    fun setApiFrameworks(apiFrameworks: String) {
        this.apiFrameworks = apiFrameworks
    }

    fun setOmidPartner(omidPartner: String) {
        this.omidPartner = omidPartner
    }
}
