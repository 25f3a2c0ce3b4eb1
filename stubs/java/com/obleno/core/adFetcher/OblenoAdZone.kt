/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.adFetcher

/** An ad zone asked for in an ad request. */
class OblenoAdZone(val id: String)
