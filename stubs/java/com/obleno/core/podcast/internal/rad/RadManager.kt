/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.podcast.internal.rad

/** Remote ad delivery for podcasts; the ZC configuration can switch it off. */
object RadManager {
    var isDisabled: Boolean = false
}
