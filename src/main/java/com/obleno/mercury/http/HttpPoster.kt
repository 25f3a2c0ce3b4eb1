/*
 * Sends a blocking POST through Utils.synchronousApiCall and turns the outcome into a Boolean; any
 * thrown exception is logged and reported as false instead of being propagated.
 */
package com.obleno.mercury.http

import com.obleno.common.Utils
import com.obleno.common.log.DefaultLogger

class HttpPoster {
    fun submitPost(url: String, headers: Map<String, String>, body: ByteArray): Boolean {
        var result = false
        try {
            Utils.synchronousApiCall(
                url,
                Utils.HttpMethodEnum.POST,
                headers,
                body,
                10000
            )?.let {
                // Only a non-null response from the call counts as success.
                result = true
            }
        } catch (e: Exception) {
            DefaultLogger.e("MercurySimpleHttp", "unable to submit POST request", e)
        }
        return result
    }
}
