package com.obleno.core.request

import android.content.Context
import android.net.Uri
import com.ad.core.wear.communication.WatchMessageSender
import com.google.android.gms.wearable.Node
import com.obleno.core.adFetcher.OblenoAdZone
import com.obleno.core.topics.TopicsPluginManager

/**
 * An ad request as RequestBuilder makes it. The URI is built in steps: the listener and topics
 * parameters come from UriParamsAppender, the rest from completeUriBuild.
 */
class AdRequest(
    val scheme: String,
    val zoneAlias: String?,
    val duration: Long?,
    val zones: Set<OblenoAdZone>?,
    val companionZones: String?,
    val tagsArray: String?,
    val referrer: String?,
    val server: String,
    val path: String?,
    val palNonce: String?,
    val userConsentV2: String?,
    val repoKey: Boolean,
    val playingLive: Boolean
) {
    /**
     * WATCH_NOT_ASKED until a paired watch was asked whether it can show the ad.
     */
    private var watchStatus = WATCH_NOT_ASKED
    private var watchCapable: Boolean? = null

    /**
     * The topics API status and the topic ids as "1,2,3"; no ids gives a null list.
     */
    internal fun toTopicsPair(topics: TopicsPluginManager.Topics): Pair<Int?, String?> =
        topics.status to topics.topicIds.takeIf { it.isNotEmpty() }?.joinToString(",")

    /**
     * Asks the watch behind node whether it can take the ad; the answer is kept for the URI.
     */
    internal fun queryWatchTapTapCapability(context: Context, node: Node): Boolean? {
        watchCapable = WatchMessageSender(context).sendMessage(WATCH_QUERY_PATH, node.id)
        watchStatus = WATCH_ANSWERED
        return watchCapable
    }

    internal fun watchOpportunityInfo(): Pair<Int, Boolean?> = watchStatus to watchCapable

    internal fun addWatchCapabilityInfo(builder: Uri.Builder, watchStatus: Int, watchCapable: Boolean?) {
        builder.appendQueryParameter(QueryParam.WATCH_STATUS.rawValue, watchStatus.toString())
        watchCapable?.let { builder.appendQueryParameter(QueryParam.WATCH_CAPABLE.rawValue, if (it) "1" else "0") }
    }

    /**
     * Adds the server, path and the request's own parameters, then hands the builder on. The repo
     * key (the listener id) is sent only when ad tracking is not limited.
     */
    internal fun completeUriBuild(builder: Uri.Builder, limitAdTracking: Boolean, ifa: String?, onComplete: (Uri.Builder) -> Unit) {
        builder.scheme(scheme).encodedAuthority(server)
        path?.let { builder.path(it) }
        zoneAlias?.let { builder.appendQueryParameter(QueryParam.ZONE_ALIAS.rawValue, it) }
        zones?.takeIf { it.isNotEmpty() }?.let { zones ->
            builder.appendQueryParameter(QueryParam.ZONE_ID.rawValue, zones.joinToString(",") { it.id })
        }
        companionZones?.let { builder.appendQueryParameter(QueryParam.COMPANION_ZONES.rawValue, it) }
        duration?.let { builder.appendQueryParameter(QueryParam.DURATION.rawValue, it.toString()) }
        tagsArray?.let { builder.appendQueryParameter(QueryParam.TAGS.rawValue, it) }
        referrer?.let { builder.appendQueryParameter(QueryParam.REFERRER.rawValue, it) }
        palNonce?.let { builder.appendQueryParameter(QueryParam.PAL_NONCE.rawValue, it) }
        userConsentV2?.let { builder.appendQueryParameter(QueryParam.USER_CONSENT_V2.rawValue, it) }
        if (repoKey && !limitAdTracking && ifa != null) {
            builder.appendQueryParameter(QueryParam.REPO_KEY.rawValue, ifa)
        }
        if (playingLive) {
            builder.appendQueryParameter(QueryParam.LIVE.rawValue, "1")
        }
        onComplete(builder)
    }

    companion object {
        const val WATCH_NOT_ASKED = 0
        const val WATCH_ANSWERED = 1
        private const val WATCH_QUERY_PATH = "/get_watch-tap-tap_capability"
    }
}
