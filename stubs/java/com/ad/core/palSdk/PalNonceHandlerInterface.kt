/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.palSdk

/** Gives the programmatic access nonce of an ad request; nothing of it is read here. */
interface PalNonceHandlerInterface
