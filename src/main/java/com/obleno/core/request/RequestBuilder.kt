/*
 * Collects ad request settings through chained calls, each storing one value and returning the
 * same builder; build then turns them into an AdRequest. Only server and scheme are checked, and
 * build throws an SDKError while either is empty. The other values may stay null or false. A
 * repeated call overwrites the earlier value.
 */
package com.obleno.core.request

import com.obleno.common.SDKError
import com.obleno.core.adFetcher.OblenoAdZone

class RequestBuilder {

    /**
     * Scheme and server start empty so that build can tell they were never set.
     */
    private var scheme: String = ""
    private var zones: Set<OblenoAdZone>? = null
    private var zoneAlias: String? = null
    private var server: String = ""
    private var companionZones: String? = null
    private var referrer: String? = null
    private var tagsArray: String? = null
    private var duration: Long? = null
    private var palNonce: String? = null
    private var userConsentV2: String? = null
    private var path: String? = null
    /**
     * Both flags can only be switched on; no call turns them off on a reused builder.
     */
    private var repoKey: Boolean = false
    private var playingLive: Boolean = false

    /**
     * Server is checked first, so when both are missing the error names the server.
     */
    fun build(): AdRequest {
        if (server.isEmpty()) throw SDKError.buildSdkError(SDKError.SDKErrorCode.MISSING_AD_SERVER)
        if (scheme.isEmpty()) throw SDKError.buildSdkError(SDKError.SDKErrorCode.MISSING_HTTP_SCHEME)

        // The argument order must match AdRequest. Several are String?, so a swap still compiles.
        return AdRequest(
            scheme,
            zoneAlias,
            duration,
            zones,
            companionZones,
            tagsArray,
            referrer,
            server,
            path,
            palNonce,
            userConsentV2,
            repoKey,
            playingLive
        )
    }

    fun isPlayingLive(): RequestBuilder {
        playingLive = true
        return this
    }

    fun withCompanionZones(companionZones: String?): RequestBuilder {
        this.companionZones = companionZones
        return this
    }

    fun withDuration(duration: Long?): RequestBuilder {
        this.duration = duration
        return this
    }

    fun withPalNonce(palNonce: String?): RequestBuilder {
        this.palNonce = palNonce
        return this
    }

    /**
     * Unlike most setters, this takes a non-null String, so once a path is set it cannot be
     * cleared back to null.
     */
    fun withPath(pathString: String): RequestBuilder {
        this.path = pathString
        return this
    }

    fun withReferrer(referrer: String?): RequestBuilder {
        this.referrer = referrer
        return this
    }

    fun withRepoKey(): RequestBuilder {
        this.repoKey = true
        return this
    }

    fun withScheme(schemeString: String): RequestBuilder {
        this.scheme = schemeString
        return this
    }

    fun withServer(server: String): RequestBuilder {
        this.server = server
        return this
    }

    fun withTagsArray(tagsArray: String?): RequestBuilder {
        this.tagsArray = tagsArray
        return this
    }

    fun withUserConsentV2(userConsentV2: String?): RequestBuilder {
        this.userConsentV2 = userConsentV2
        return this
    }

    fun withZoneAlias(zoneAlias: String?): RequestBuilder {
        this.zoneAlias = zoneAlias
        return this
    }

    /**
     * The set is stored as given; an empty set still counts as set, unlike the null default.
     */
    fun withZones(zones: Set<OblenoAdZone>): RequestBuilder {
        this.zones = zones
        return this
    }
}
