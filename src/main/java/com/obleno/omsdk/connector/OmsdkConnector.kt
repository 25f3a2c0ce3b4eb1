/*
 * Bridges ad lifecycle events from the ad module framework to the shared OmsdkPlugin.omsdkModel,
 * so that playback changes become OMSDK tracking calls. The framework hands over the
 * AdBaseManagerForModules, which triggers factory setup, and routes each ModuleEvent to
 * onEventReceived. FirstAdWillInitialize stores the ad player, whose volume seeds the tracking
 * started on DidStartPlaying, and AllAdsCompleted clears it again. Quartile, pause, resume, skip,
 * finish and error events are forwarded one to one, and every model call is silently skipped while
 * omsdkModel is null.
 */
package com.obleno.omsdk.connector

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.obleno.common.AdPlayer
import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.plugin.OmsdkPlugin

internal class OmsdkConnector : ModuleConnector {
    /**
     * Set on FirstAdWillInitialize and cleared on AllAdsCompleted; while it is null, tracking
     * starts with a volume of 1.
     */
    var adPlayer: AdPlayer? = null

    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
        DefaultLogger.d("OmsdkPlugin", "AdBaseManager created - Setting up OMSDK Factories")
        // If the plugin has no model yet, this call does nothing.
        OmsdkPlugin.omsdkModel?.setupOmsdkFactories()
    }

    override fun onEventReceived(event: ModuleEvent) {
        when (event.type) {
            AdEvent.Type.State.FirstAdWillInitialize -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.State.FirstAdWillInitialize --> Saving adPlayer instance"
                )
                adPlayer = event.adBaseManagerForModules.adPlayer
                DefaultLogger.d("OmsdkPlugin", "AdBaseManager created")
            }

            AdEvent.Type.Other.Prepare -> DefaultLogger.d("OmsdkPlugin", "Event.Other.Prepare")
            AdEvent.Type.Other.AdAdded -> DefaultLogger.d("OmsdkPlugin", "Event.Other.AdAdded")
            AdEvent.Type.Other.AdRemoved -> DefaultLogger.d("OmsdkPlugin", "Event.Other.AdRemoved")
            // Volume changes return without logging or forwarding anything; the current volume is
            // read from adPlayer only when tracking starts.
            AdEvent.Type.Other.VolumeChanged -> return
            AdEvent.Type.State.PlaybackError -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.State.PlaybackError - ${event.error?.message}"
                )
                // A playback error reports its message and also ends tracking, while Other.Error
                // below only reports it; a missing error or message is reported as the text "(null
                // message)".
                OmsdkPlugin.omsdkModel?.onError(event.error?.message ?: "(null message)")
                OmsdkPlugin.omsdkModel?.finishOmsdkTracking()
            }
            AdEvent.Type.Other.Error -> {
                DefaultLogger.d("OmsdkPlugin", "Event.Other.Error - ${event.error?.message}")
                OmsdkPlugin.omsdkModel?.onError(event.error?.message ?: "(null message)")
            }
            AdEvent.Type.State.NotUsed -> DefaultLogger.d("OmsdkPlugin", "Event.State.NotUsed")
            AdEvent.Type.State.Initialized -> DefaultLogger.d(
                "OmsdkPlugin",
                "Event.State.Initialized - Ad Initialized"
            )
            AdEvent.Type.State.ReadyForPlay -> DefaultLogger.d(
                "OmsdkPlugin",
                "Event.State.ReadyForPlay - Ad ${event.ad?.id} - did finish loading"
            )
            AdEvent.Type.State.DidStartPlaying -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.State.DidStartPlaying - Ad ${event.ad?.id} - did start playing"
                )
                // Tracking is set up only once playback has actually started, since ReadyForPlay
                // above merely logs.
                setUpAndStartTracking(event)
            }
            AdEvent.Type.State.DidResumePlaying -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.State.DidResumePlaying: Ad ${event.ad?.id} - did resume playing"
                )
                OmsdkPlugin.omsdkModel?.onResume()
            }
            AdEvent.Type.State.DidPausePlaying -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.State.DidPausePlaying - Ad ${event.ad?.id} - did pause playing"
                )
                OmsdkPlugin.omsdkModel?.onPause()
            }
            AdEvent.Type.State.DidFinishPlaying -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.State.DidFinishPlaying - Ad ${event.ad?.id} - did finish playing"
                )
                // Tracking is finished for each ad here; AllAdsCompleted does not call
                // finishOmsdkTracking and only drops the stored player.
                OmsdkPlugin.omsdkModel?.finishOmsdkTracking()
            }
            AdEvent.Type.State.AllAdsCompleted -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.State.AllAdsCompleted - Ad - all ads did finish playing (trigger Omsdk ad session end)"
                )
                // Later DidStartPlaying events fall back to volume 1 until FirstAdWillInitialize
                // stores a player again.
                adPlayer = null
            }
            AdEvent.Type.State.DidSkip -> {
                DefaultLogger.d("OmsdkPlugin", "Event.State.DidSkip - Ad DidSkip")
                OmsdkPlugin.omsdkModel?.onSkip()
            }
            AdEvent.Type.State.AdUpdated -> DefaultLogger.d(
                "OmsdkPlugin",
                "Event.State.AdUpdated: - AdUpdated"
            )
            AdEvent.Type.State.Unknown -> DefaultLogger.d("OmsdkPlugin", "Event.State.Unknown")
            AdEvent.Type.Position.FirstQuartile -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.Position.FirstQuartile: Ad ${event.ad?.id} - first quartile"
                )
                OmsdkPlugin.omsdkModel?.onFirstQuartile()
            }
            AdEvent.Type.Position.Midpoint -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.Position.Midpoint: Ad ${event.ad?.id} - midpoint"
                )
                OmsdkPlugin.omsdkModel?.onMidpoint()
            }
            AdEvent.Type.Position.ThirdQuartile -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.Position.ThirdQuartile: Ad ${event.ad?.id} - third quartile"
                )
                OmsdkPlugin.omsdkModel?.onThirdQuartile()
            }
            AdEvent.Type.Position.Complete -> {
                DefaultLogger.d(
                    "OmsdkPlugin",
                    "Event.Position.Complete: Ad ${event.ad?.id} - complete"
                )
                OmsdkPlugin.omsdkModel?.onComplete()
            }
        }
    }

    /**
     * Starts tracking only when both the event's ad and the plugin model exist; if either is null,
     * nothing happens.
     */
    fun setUpAndStartTracking(event: ModuleEvent) {
        event.ad?.run {
            // Inside these two run blocks, unqualified names such as id, skipOffset and duration
            // resolve against the model first and then against the ad.
            OmsdkPlugin.omsdkModel?.run {
                // A missing skip offset is passed as null, while a missing duration becomes 24 *
                // 60 * 60 = 86400.0, so tracking always receives a duration.
                setupAndStartOmsdkTracking(
                    allVastVerifications,
                    apparentAdType(),
                    id,
                    skipOffset?.toDouble(),
                    duration?.toDouble() ?: 24 * 60 * 60.toDouble(),
                    adPlayer?.volume ?: 1f,
                    event.adBaseManagerForModules.videoViewId
                )
            }
        }
    }
}
