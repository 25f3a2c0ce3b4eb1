/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.macro

import com.ad.core.adFetcher.model.Ad
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import java.io.Serializable

enum class ServerSide { SERVER_ON_BEHALF_OF_A_CLIENT }

/**
 * The values that fill the macros ([CONTENTPLAYHEAD], [ADCOUNT], [CLIENTUA] ...) of an ad's
 * tracker URLs. Every value is optional.
 */
class MacroContext(
    var timestamp: String? = null,
    var cacheBusting: String? = null,
    var ustreamCurrentTime: Double? = null,
    var ucontentCurrentTime: Double? = null,
    var breakPosition: Int? = null,
    var blockedAdCategories: String? = null,
    var numberOfAds: Int? = null,
    var transactionId: String? = null,
    var uadType: Ad.AdType? = null,
    var adCategories: String? = null,
    var deviceIp: String? = null,
    var uclientUA: String? = null,
    var domain: String? = null,
    var serverSideType: ServerSide? = null,
    var pageUrl: String? = null,
    var appBundle: String? = null,
    var nativePlayerCapabilities: List<PlayerCapabilities>? = null,
    var playerState: List<PlayerState>? = null,
    var adStartTime: Double? = null,
    var mediaUrl: String? = null,
    var adServingId: String? = null,
) : Serializable {

    constructor() : this(timestamp = null)

    constructor(
        adTime: Double? = null,
        contentTime: Double? = null,
        adRepeatCount: Int = 0,
        userAgent: String? = null,
        adType: Ad.AdType? = null,
        assetURI: String? = null,
        vastAdId: String? = null,
        playerCapabilities: List<PlayerCapabilities>? = null,
        playerState: List<PlayerState>? = null,
        trackTime: Double? = null,
    ) : this(
        ustreamCurrentTime = adTime, ucontentCurrentTime = contentTime, numberOfAds = adRepeatCount,
        uadType = adType, uclientUA = userAgent, nativePlayerCapabilities = playerCapabilities,
        playerState = playerState, adStartTime = trackTime, mediaUrl = assetURI, adServingId = vastAdId
    )

    /** Takes every value that the other context has set. */
    fun updateContext(other: MacroContext): MacroContext {
        other.timestamp?.let { timestamp = it }
        other.cacheBusting?.let { cacheBusting = it }
        other.ustreamCurrentTime?.let { ustreamCurrentTime = it }
        other.ucontentCurrentTime?.let { ucontentCurrentTime = it }
        other.breakPosition?.let { breakPosition = it }
        other.blockedAdCategories?.let { blockedAdCategories = it }
        other.numberOfAds?.let { numberOfAds = it }
        other.transactionId?.let { transactionId = it }
        other.uadType?.let { uadType = it }
        other.adCategories?.let { adCategories = it }
        other.deviceIp?.let { deviceIp = it }
        other.uclientUA?.let { uclientUA = it }
        other.domain?.let { domain = it }
        other.serverSideType?.let { serverSideType = it }
        other.pageUrl?.let { pageUrl = it }
        other.appBundle?.let { appBundle = it }
        other.nativePlayerCapabilities?.let { nativePlayerCapabilities = it }
        other.playerState?.let { playerState = it }
        other.adStartTime?.let { adStartTime = it }
        other.mediaUrl?.let { mediaUrl = it }
        other.adServingId?.let { adServingId = it }
        return this
    }
}
