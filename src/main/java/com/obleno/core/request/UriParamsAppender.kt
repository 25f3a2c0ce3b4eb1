/*
 * Appends device and privacy query parameters to the builder in a fixed order, then passes the
 * builder to the request to finish. The listener id, the tracking limit and the id type are always
 * written.
 */
package com.obleno.core.request

import android.net.Uri
import com.ad.core.AdvertisementSettings
import kotlinx.coroutines.Deferred

internal class UriParamsAppender(
    private val request: AdRequest,
    private val builder: Uri.Builder,
    private val ifa: String?,
    private val limitAdTracking: Boolean,
    private val ifaType: AdvertisementSettings.IfaType,
    private val deferredTopics: Deferred<Pair<Int?, String?>>,
    private val watchStatus: Int,
    private val watchCapable: Boolean?,
    private val onComplete: (Uri.Builder) -> Unit,
) {

    suspend fun appendParams() {
        builder.appendQueryParameter(QueryParam.LISTENER_ID.rawValue, ifa)
        builder.appendQueryParameter(QueryParam.LIMIT_AD_TRACKING.rawValue, if (limitAdTracking) "1" else "0")
        builder.appendQueryParameter(QueryParam.IFA_TYPE.rawValue, ifaType.rawValue)

        // Topics are awaited only here, after the advertising fields are written; a null status or
        // list is left out.
        val (topicsStatus, topicsList) = deferredTopics.await()
        topicsStatus?.let {
            builder.appendQueryParameter(
                QueryParam.TOPICS_STATUS.rawValue,
                topicsStatus.toString()
            )
        }
        topicsList?.let { builder.appendQueryParameter(QueryParam.TOPICS_LIST.rawValue, topicsList) }

        request.addWatchCapabilityInfo(builder, watchStatus, watchCapable)

        // For the AMAZON_DEVICE id type, the same ifa is also sent under the separate IFA
        // parameter.
        if (ifaType == AdvertisementSettings.IfaType.AMAZON_DEVICE) {
            builder.appendQueryParameter(QueryParam.IFA.rawValue, ifa)
        }

        // onComplete is handed on rather than called here, so completion is up to
        // completeUriBuild.
        request.completeUriBuild(builder, limitAdTracking, ifa, onComplete)
    }

}
