/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.utils.common.extension

/** Milliseconds as seconds. */
fun Long.toSecondsTimestamp(): Double = this / 1000.0

/** Seconds as whole milliseconds. */
fun Double.toMillisecondsTimestamp(): Long = Math.round(this * 1000)
