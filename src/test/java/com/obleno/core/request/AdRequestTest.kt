/*
 * Tests how an ad request is built and turned into a URI. RequestBuilder.build fails with a coded
 * SDKError when the server or scheme is missing. uriOf runs UriBuildCoroutine off the main thread
 * and takes the filled Uri.Builder from its callback. Each URI test first sets the shared
 * advertising-id cache and TopicsPluginManager.currentTopics, because the query reads them from
 * those globals. WatchTapTapQuery runs before the URI is built, and only that test's URI carries
 * watchCapable.
 */
package com.obleno.core.request

import android.net.Uri
import com.ad.core.AdvertisementSettings
import com.ad.core.AdvertisementSettings.IfaType
import com.google.android.gms.wearable.Node
import com.obleno.common.SDKError
import com.obleno.core.adFetcher.OblenoAdZone
import com.obleno.core.topics.TopicsPluginManager
import com.obleno.runOffMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdRequestTest {
    /**
     * Fake wearable node that reports itself as nearby; its id "watch-1" is what the capability
     * log line must name.
     */
    private val watch = object : Node {
        override fun getId() = "watch-1"
        override fun getDisplayName() = "Watch"
        override fun isNearby() = true
    }

    /**
     * The coroutine hands its Uri.Builder to the callback rather than returning it; the !! fails
     * the test if the callback never ran before runOffMain returned.
     */
    private fun uriOf(request: AdRequest): String = runOffMain {
        var built: Uri.Builder? = null
        with(UriBuildCoroutine(request, Uri.Builder()) { built = it }) { build() }
        built!!.build().toString()
    }

    @Test
    fun buildAsksForTheServerBeforeTheScheme() {
        // A bare builder reports the missing server first, so the scheme check only shows once a
        // server has been set.
        assertEquals(SDKError.SDKErrorCode.MISSING_AD_SERVER, assertThrows(SDKError::class.java) { RequestBuilder().build() }.code)
        assertEquals(SDKError.SDKErrorCode.MISSING_HTTP_SCHEME,
            assertThrows(SDKError::class.java) { RequestBuilder().withServer("ads.example").build() }.code)
    }

    @Test
    fun uriCarriesTheListenerTopicsWatchAndRequestParameters() {
        // Tracking is not limited, so the URI says lat=0, and the Google Play Services type is
        // written as ifaType=gaid.
        AdvertisementSettings.updateSynchronizedCache("ifa-1", false, IfaType.GOOGLE_PLAY_SERVICES)
        TopicsPluginManager.currentTopics = TopicsPluginManager.Topics(0, listOf(10, 20))
        val request = RequestBuilder().withScheme("https").withServer("ads.example").withPath("/ondemand")
            .withZones(setOf(OblenoAdZone("7"), OblenoAdZone("9"))).withDuration(30).withRepoKey().isPlayingLive().build()

        // The watch query must finish first: its result is what makes the URI carry watchStatus=1
        // and watchCapable=1.
        assertEquals(true, runOffMain { WatchTapTapQuery(request, RuntimeEnvironment.getApplication(), watch).query() })

        // The lists are joined with commas and encoded as %2C: topics 10 and 20 give 10%2C20, and
        // zones 7 and 9 give 7%2C9. repoKey repeats the listener id.
        assertEquals("https://ads.example/ondemand?listenerId=ifa-1&lat=0&ifaType=gaid&topicsStatus=0&topics=10%2C20"
                + "&watchStatus=1&watchCapable=1&zoneId=7%2C9&duration=30&repoKey=ifa-1&live=1", uriOf(request))
    }

    @Test
    fun amazonIdIsAlsoTheIfaAndLimitedTrackingSendsNoRepoKey() {
        // With limited tracking the URI has lat=1 and no repoKey, but the Amazon id appears again
        // as ifa; the null topics status with no topics adds no topics parameters.
        AdvertisementSettings.updateSynchronizedCache("amazon-1", true, IfaType.AMAZON_DEVICE)
        TopicsPluginManager.currentTopics = TopicsPluginManager.Topics(null, emptyList())
        val request = RequestBuilder().withScheme("http").withServer("ads.example").withRepoKey().build()

        assertEquals("http://ads.example?listenerId=amazon-1&lat=1&ifaType=afai&watchStatus=0&ifa=amazon-1", uriOf(request))
    }

    @Test
    fun capabilityRequestGoesToTheWatch() {
        runOffMain { WatchCapabilityRequester(RuntimeEnvironment.getApplication(), watch).requestCapability() }

        // The capability request writes exactly one line under the "Watch" tag: the package, the
        // target node id and the capability path.
        assertEquals("pl.obsalix.rmf24 -> watch-1 /get_watch-tap-tap_capability", ShadowLog.getLogsForTag("Watch").single().msg)
    }
}
