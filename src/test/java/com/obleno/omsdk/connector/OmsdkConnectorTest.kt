/*
 * Feeds ModuleEvents for one AdManager2 into OmsdkConnector and reads what the measurement model
 * logs under the "OmsdkModel" tag, one message per measurement call. Each test first calls
 * OmsdkPlugin.initialize. The manager's videoViewId of 5 is what shows up as view=5 in the start
 * line.
 */
package com.obleno.omsdk.connector

import com.ad.core.adBaseManager.AdEvent.Type
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.obleno.core.events.ModuleEvent
import com.obleno.core.manager.AdManager2
import com.obleno.omsdk.plugin.OmsdkPlugin
import com.obleno.player.InternalAdPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OmsdkConnectorTest {
    private val manager = AdManager2().apply { videoViewId = 5 }
    private val connector = OmsdkConnector()

    private fun send(type: Type, ad: AdDataImpl?, error: Throwable? = null) =
        connector.onEventReceived(ModuleEvent(type, manager, ad, error = error))

    private fun measured() = ShadowLog.getLogsForTag("OmsdkModel").map { it.msg }

    @Test
    fun adEventsReachTheMeasurementSession() {
        OmsdkPlugin.initialize()
        // A player is activated before the connector gets the manager; the start line's volume=1.0
        // is read while it is attached.
        manager.activate(InternalAdPlayer())
        val ad = AdDataImpl("ad-1", Ad("ad-1", "https://ads.example/1.mp3", 20.0, adType = Ad.AdType.AUDIO, skipOffset = 5.0), listOf("v1"), true)

        // Handing over the manager produces the "factories" entry before any ad event.
        connector.onReceivedAdBaseManagerForModules(manager)
        // FirstAdWillInitialize and VolumeChanged are sent as well but leave no entry in the
        // expected log.
        listOf(Type.State.FirstAdWillInitialize, Type.State.DidStartPlaying, Type.Position.FirstQuartile, Type.State.DidPausePlaying,
            Type.State.DidResumePlaying, Type.Position.Midpoint, Type.Position.ThirdQuartile, Type.Other.VolumeChanged,
            Type.Position.Complete, Type.State.DidFinishPlaying, Type.State.DidSkip).forEach { send(it, ad) }

        // The start line takes the ad's 20-second duration, its 5-second skip offset and its
        // single verification "v1".
        assertEquals(listOf("factories", "start ad=ad-1 type=AUDIO duration=20.0 skip=5.0 volume=1.0 view=5 verifications=[v1]",
            "firstQuartile", "pause", "resume", "midpoint", "thirdQuartile", "complete", "finish", "skip"), measured())
    }

    @Test
    fun playbackErrorEndsTheSessionOtherErrorsDoNot() {
        OmsdkPlugin.initialize()
        send(Type.Other.Error, null, Error("slow"))
        send(Type.State.PlaybackError, null, Error("broken"))
        send(Type.State.PlaybackError, null)

        // A general Error logs only the error, while each PlaybackError also logs finish; an error
        // event with no throwable logs "(null message)".
        assertEquals(listOf("error slow", "error broken", "finish", "error (null message)", "finish"), measured())
    }

    @Test
    fun trackingWithoutASavedPlayerOrDurationTakesFullVolumeForADay() {
        OmsdkPlugin.initialize()
        // A start with no ad data logs nothing. A start whose ad has no duration uses 86400
        // seconds, one day, at volume 1.0, with no player activated.
        send(Type.State.DidStartPlaying, null)
        send(Type.State.DidStartPlaying, AdDataImpl("ad-2", Ad("ad-2"), emptyList(), false))

        assertEquals(listOf("start ad=ad-2 type=null duration=86400.0 skip=null volume=1.0 view=5 verifications=[]"), measured())
    }
}
