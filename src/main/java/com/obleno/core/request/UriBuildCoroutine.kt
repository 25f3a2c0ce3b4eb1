/*
 * Drives one ad URI build. It starts the advertising and topics lookups as child coroutines of the
 * caller's scope, so cancelling that scope cancels both lookups. It then passes everything to
 * UriParamsAppender.
 */
package com.obleno.core.request

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class UriBuildCoroutine(
    private val request: AdRequest,
    private val builder: Uri.Builder,
    private val onComplete: (Uri.Builder) -> Unit
) {
    // Gathers advertising, topics and watch info in parallel, then appends them on the main thread.
    suspend fun CoroutineScope.build() {
        val deferredAdvertising = async {
            CachedAdvertisingFetcher().fetch()
        }
        val deferredTopics = async {
            TopicsFetcher(request).fetch()
        }

        // Watch info is read while both lookups run, before the code waits on either.
        val (watchStatus, watchCapable) = request.watchOpportunityInfo()
        val (ifa, limitAdTracking, ifaType) = deferredAdvertising.await()
        // Topics are still passed on as a Deferred, so only the advertising lookup has to finish
        // before the switch to the main thread.
        withContext(Dispatchers.Main) {
            UriParamsAppender(
                request,
                builder,
                ifa,
                limitAdTracking,
                ifaType,
                deferredTopics,
                watchStatus,
                watchCapable,
                onComplete
            ).appendParams()
        }
    }
}
