/*
 * Each constant holds in rawValue the exact parameter name appended to the ad request URI, so
 * changing a rawValue changes the name the server gets.
 */
package com.obleno.core.request

/**
 * Query parameters of an ad request URI.
 */
internal enum class QueryParam(val rawValue: String) {
    LISTENER_ID("listenerId"),
    LIMIT_AD_TRACKING("lat"),
    IFA_TYPE("ifaType"),
    IFA("ifa"),
    TOPICS_STATUS("topicsStatus"),
    TOPICS_LIST("topics"),
    WATCH_STATUS("watchStatus"),
    WATCH_CAPABLE("watchCapable"),
    ZONE_ALIAS("zoneAlias"),
    ZONE_ID("zoneId"),
    COMPANION_ZONES("companionZones"),
    DURATION("duration"),
    TAGS("tags"),
    REFERRER("referrer"),
    PAL_NONCE("palNonce"),
    USER_CONSENT_V2("userConsentV2"),
    REPO_KEY("repoKey"),
    LIVE("live")
}
