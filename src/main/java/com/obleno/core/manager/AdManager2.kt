/*
 * Tracks a run of ads played on one AdPlayer and turns player callbacks and ad insertions into
 * state events, tracking reports and analytics. activate attaches to a player and resets every
 * per-ad list. insertAd then appends an ad and walks it from Initialized to DidStartPlaying, and
 * deactivate ends the current ad, detaches and fires AllAdsCompleted. The lists adStates,
 * hasStarted, adDurations and firingEnabled get one entry per insertAd and are read at
 * currentAdIndex, so they must stay aligned with the ads list. Each event goes first to the base
 * manager listener and then to every module listener.
 */
package com.obleno.core.manager

import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.MacroContext
import com.ad.core.macro.ServerSide
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.utils.common.extension.toSecondsTimestamp
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState
import com.obleno.common.macro.VASTErrorCode
import com.obleno.core.events.ModuleEvent
import com.obleno.core.playback.AdEventInfo
import com.obleno.core.playback.AdPlaybackTracker
import com.obleno.core.playback.ContinuousPlayPoller
import com.obleno.core.playback.ContinuousPlayTracker
import com.obleno.core.useragent.UserAgentHelper
import java.lang.ref.WeakReference

internal class AdManager2 : AdPlaybackTracker(ArrayList()), AdPlayer.Listener {
    override var analyticsLifecycle: AnalyticsLifecycle? = null
    override var macroContext: MacroContext? = null
    override var videoViewId: Int? = null
    override var palNonceHandler: PalNonceHandlerInterface? = null
    internal var adBaseManagerListener: AdBaseManagerListener? = null
    override var adBaseManagerAdapter: AdBaseManagerAdapter? = null
    override var adPlayer: AdPlayer? = null
    /**
     * True only between adding this as a listener in activate and removing it in deactivate.
     * activate uses it to detach from a previous player, and onEnded ignores end callbacks while
     * it is false.
     */
    private var isListeningToAdPlayer = false
    /**
     * Number of ads inserted since the last activate or deactivate; it is passed into the
     * MacroContext built by currentMacroContext.
     */
    private var adCount: Int = 0
    override var continuousPlay: ContinuousPlayTracker? = null
    /**
     * Null until the first insertAd, which sets it from whether the player volume is exactly 0.
     * sendEventsForCurrentVolume flips it and reports MUTE or UNMUTE only when it changes.
     */
    private var muted: Boolean? = null
    internal var adManagerModuleListeners: HashSet<AdManagerModuleListener> = hashSetOf()
    /**
     * One entry per inserted ad, true once that ad reached DidStartPlaying. It decides between
     * DidFinishPlaying and Completed only, and between DidSkip and NotUsed.
     */
    private val hasStarted = mutableListOf<Boolean>()
    /**
     * Per-ad flag passed to every impression, tracking and error report for that ad; indexed like
     * adStates.
     */
    private val firingEnabled = mutableListOf<Boolean>()
    /**
     * Companion HTML keyed by ad id, kept so that a companion arriving before its ad is attached
     * when insertAd adds that ad.
     */
    private val companionsByAdId = mutableMapOf<String, String>()

    /**
     * The poller gets only a weak reference to this manager, so holding the poller does not keep
     * the manager reachable.
     */
    override val verificationRunnable = ContinuousPlayPoller(WeakReference(this))

    private fun notifyError(error: String?, vastErrorCode: VASTErrorCode?) {
        // The message falls back from the given text to the VAST code's description, then to a
        // fixed string.
        val errorMessage = error ?: vastErrorCode?.errorDescription() ?: "Unknown error"
        // getOrNull gives null for index -1, so analytics are still logged when no ad is current.
        val adData = ads.getOrNull(currentAdIndex)
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(this, adData, null))
        params["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
        // Only the first 200 characters of the message are sent.
        params["errorMessage"] = errorMessage.take(200)
        // Without a VAST code, the general linear error code is reported.
        params["vastError"] = (vastErrorCode ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt().toString()
        val analyticsEvent = AnalyticsEvent(
            "ad-manager-error",
            "ADREN",
            AnalyticsCollector.Level.ERROR,
            params,
            analyticsLifecycle?.customData?.params?.toMap()
        )
        AdSDK.analytics?.log(analyticsEvent)

        // Error trackings and listener callbacks need an ad, so they are skipped when no ad is
        // current.
        if (currentAdIndex != -1) {
            val ad = ads[currentAdIndex]
            impressionsAndTrackingsReporting.reportErrors(this, ad, vastErrorCode, firingEnabled[currentAdIndex])
            val errorObject = Error(errorMessage)
            val adEvent = AdEventInfo(UtilsPhone.getErrorEventTypeFromPlayer(adPlayer), ad)
            adBaseManagerListener?.onEventErrorReceived(this, adEvent, errorObject)
            adManagerModuleListeners.forEach {
                it.onEventErrorReceived(this, adEvent, errorObject)
            }
        }
    }

    private fun sendEventsForCurrentVolume(volume: Float) {
        // Reads firingEnabled at currentAdIndex before any -1 check, so callers must call this
        // only while an ad is current, as onVolumeChanged does.
        val isFiringEnabled = firingEnabled[currentAdIndex]
        val adData = if (currentAdIndex == -1) null else ads[currentAdIndex]
        val moduleEvent = ModuleEvent(
            AdEvent.Type.Other.VolumeChanged,
            this,
            adData,
            mapOf(AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume)
        )
        // Module listeners get a VolumeChanged event on every call, even when the mute state does
        // not change.
        adManagerModuleListeners.forEach {
            it.onModuleEventReceived(this, moduleEvent)
        }

        if (adData != null) {
            // Only changes are reported. With muted true, volume 0.4 reports UNMUTE and sets muted
            // to false; a further 0.7 reports nothing, and only exactly 0.0 reports MUTE again. A
            // null muted reports neither.
            if (muted == true && volume > 0.0f) {
                muted = false
                impressionsAndTrackingsReporting.reportTrackings(
                    this, adData, Tracking.EventType.UNMUTE, Tracking.MetricType.LINEAR_AD_METRIC, isFiringEnabled
                )
            } else if (muted == false && volume == 0.0f) {
                muted = true
                impressionsAndTrackingsReporting.reportTrackings(
                    this, adData, Tracking.EventType.MUTE, Tracking.MetricType.LINEAR_AD_METRIC, isFiringEnabled
                )
            }
        }
    }

    internal fun activate(adPlayer: AdPlayer) {
        // Detach from the previous player first, so it stops calling back into this manager once
        // the new player is set.
        if (isListeningToAdPlayer) {
            this.adPlayer?.removeListener(this)
            isListeningToAdPlayer = false
        }

        this.adPlayer = adPlayer

        // The index goes back to -1 and all parallel per-ad lists are cleared together, so the
        // next insertAd appends one entry to each and moves the index to 0.
        currentAdIndex = -1
        adCount = 0
        adsList.clear()
        adStates.clear()
        hasStarted.clear()
        adDurations.clear()
        firingEnabled.clear()
        companionsByAdId.clear()

        continuousPlay = ContinuousPlayTracker(this.adPlayer)


        impressionsAndTrackingsReporting.cleanup()
        quartileTracker.cleanup()

        // FirstAdWillInitialize is fired with no ad attached, before this starts listening to the
        // player.
        notifyEvent(AdEventInfo(AdEvent.Type.State.FirstAdWillInitialize, null))

        this.adPlayer?.addListener(this)
        isListeningToAdPlayer = true

        startMonitoring()
    }

    override fun addAd(adData: AdDataForModules) {
        val moduleEvent = ModuleEvent(AdEvent.Type.Other.AdAdded, this, adData)
        adManagerModuleListeners.forEach {
            it.onModuleEventReceived(this, moduleEvent)
        }
    }

    /**
     * Stores the HTML even when no ad with this id exists yet. When one does, the first match gets
     * the companion and an AdUpdated event. A later call for the same id replaces the stored HTML.
     */
    fun addCompanion(adId: String, htmlData: String) {
        companionsByAdId[adId] = htmlData
        ads.firstOrNull { it.id == adId }?.let { ad ->
            ad.addAdCompanion(htmlData)
            notifyEvent(AdEventInfo(AdEvent.Type.State.AdUpdated, ad))
        }
    }

    private fun endCurrentAd() {
        // Does nothing when no ad is current.
        if (currentAdIndex != -1) {
            // Check once before stopping the continuous play recording
            checkNow()
            continuousPlay?.stopRecordingContinuousPlay()

            // and once more right after
            checkNow()

            // An ad that never reached DidStartPlaying gets only Completed, not DidFinishPlaying.
            if (hasStarted[currentAdIndex]) {
                updateState(AdEvent.Type.State.DidFinishPlaying)
            }
            updateState(AdEvent.Type.State.Completed)
        }
    }

    internal fun deactivate() {
        // An ad already in Completed is not ended again, so its completion events do not fire
        // twice.
        if (currentAdIndex != -1 && adStates[currentAdIndex] != AdEvent.Type.State.Completed) {
            endCurrentAd()
        }

        currentAdIndex = -1
        adCount = 0
        adsList.clear()
        adStates.clear()
        hasStarted.clear()
        adDurations.clear()
        firingEnabled.clear()
        companionsByAdId.clear()

        // Undoes the startMonitoring from activate, after the per-ad lists are cleared.
        stopMonitoring()

        continuousPlay = null

        impressionsAndTrackingsReporting.cleanup()
        quartileTracker.cleanup()

        adPlayer?.removeListener(this)
        isListeningToAdPlayer = false
        adPlayer = null

        // AllAdsCompleted is fired with no ad attached, after the player is detached.
        notifyEvent(AdEventInfo(AdEvent.Type.State.AllAdsCompleted, null))
    }

    override fun getAnalyticsCustomData(): AnalyticsCustomData? {
        return analyticsLifecycle?.customData
    }

    override fun setAnalyticsCustomData(analyticsCustomData: AnalyticsCustomData?) {
        // When a lifecycle exists, its id is kept and only the custom data is replaced; otherwise
        // a new lifecycle is built from the data alone.
        analyticsLifecycle?.let {
            analyticsLifecycle = AnalyticsLifecycle(analyticsCustomData, it.id)
        } ?: run {
            analyticsLifecycle = AnalyticsLifecycle(analyticsCustomData)
        }
    }

    internal val currentMacroContext: MacroContext
        get() {
            val mediaTime = adPlayer?.currentTime
            // contentTime and adTime exclude each other. With no ad or a Completed ad, the player
            // time counts as content time; while an ad runs, it counts as ad time. mediaTime is
            // always the player time.
            val contentTime = if (currentAdIndex == -1 || adStates[currentAdIndex] == AdEvent.Type.State.Completed) adPlayer?.currentTime else null
            val adTime = if (currentAdIndex == -1 || adStates[currentAdIndex] == AdEvent.Type.State.Completed) null else adPlayer?.currentTime
            val mediaUri = if (currentAdIndex == -1) null else ads[currentAdIndex].getMediaUrlString()
            var adServingId: String? = null
            if (currentAdIndex != -1) {
                adServingId = ads[currentAdIndex].inlineAd?.inLine?.adServingId
            }

            val playerCapabilities: List<PlayerCapabilities>?
            val playerState: List<PlayerState>?
            val adType: Ad.AdType?
            if (currentAdIndex == -1) {
                playerCapabilities = AdSDK.integratorContext?.contentPlayer?.playerCapabilities
                playerState = AdSDK.integratorContext?.contentPlayer?.playerState
                adType = AdSDK.integratorContext?.adType
            } else {
                playerCapabilities = adPlayer?.playerCapabilities
                playerState = adPlayer?.playerState
                adType = ads[currentAdIndex].apparentAdType()
            }

            val macroContext = MacroContext(
                null, null, mediaTime, contentTime, null, null, adCount, null, adType, null, null, UserAgentHelper.getClientUA(adPlayer), null,
                ServerSide.SERVER_ON_BEHALF_OF_A_CLIENT, null, null, playerCapabilities, playerState, adTime, mediaUri, adServingId
            )

            // The fields built here are merged by updateContext into what Utils.deepCopy returns
            // for the stored macroContext, or into a new MacroContext when that is null.
            val toReturn = Utils.deepCopy(this.macroContext) ?: MacroContext()
            toReturn.updateContext(macroContext)
            return toReturn
        }

    override fun getCurrentTime(): Double {
        // Returns 0.0 when no player is set.
        return adPlayer?.currentTime ?: 0.0
    }

    internal fun insertAd(ad: AdDataForModules, adDuration: Double?, uptimeMillis: Long?, firingEnabled: Boolean) {
        // An unfinished current ad is ended before the new one becomes current.
        if (currentAdIndex != -1 && adStates[currentAdIndex] != AdEvent.Type.State.Completed) {
            // We are inserting a new ad, so we need to mark the current one as done
            this.endCurrentAd()
        }

        val adId = ad.id
        // Attaches companion HTML that arrived earlier through addCompanion.
        if (adId != null) {
            val htmlData = companionsByAdId[adId]
            if (htmlData != null) {
                ad.addAdCompanion(htmlData)
            }
        }
        // The ad is appended and the index advanced by one. This assumes currentAdIndex points at
        // the last ad, which holds from the -1 set by activate.
        adsList.add(ad)
        currentAdIndex++
        muted = adPlayer?.volume == 0.0f
        adCount++
        adStates.add(AdEvent.Type.State.Initialized)
        hasStarted.add(false)
        adDurations.add(adDuration)
        this.firingEnabled.add(firingEnabled)

        // Delay since the caller's uptime, or 0 when none is given; for example, uptimeMillis 1000
        // with a current uptime of 1250 gives 250. Each later state recomputes it against the
        // current uptime.
        val eventDelay = uptimeMillis?.let { Utils.getUptimeMillis() - it } ?: 0L
        notifyEvent(
            AdEventInfo(
                adStates[currentAdIndex],
                ads[currentAdIndex],
                mapOf(AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to eventDelay)
            )
        )
        // Each ad gets a fresh continuous play tracker and cleared impression and quartile
        // reporting.
        continuousPlay = ContinuousPlayTracker(adPlayer)

        impressionsAndTrackingsReporting.cleanup()
        quartileTracker.cleanup()

        // Move state to preparing for play, then to ready for play, then to DidStartPlaying
        adStates[currentAdIndex] = AdEvent.Type.State.PreparingForPlay
        val preparingDelay = uptimeMillis?.let { Utils.getUptimeMillis() - it } ?: 0L
        notifyEvent(AdEventInfo(adStates[currentAdIndex], ads[currentAdIndex], mapOf(AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to preparingDelay)))
        val readyDelay = uptimeMillis?.let { Utils.getUptimeMillis() - it } ?: 0L
        adStates[currentAdIndex] = AdEvent.Type.State.ReadyForPlay
        notifyEvent(AdEventInfo(adStates[currentAdIndex], ads[currentAdIndex], mapOf(AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to readyDelay)))

        // The Loaded position is reported after ReadyForPlay has been fired.
        val loadedTrackers = quartileTracker.newPositionReached(AdEvent.Type.Position.Loaded)

        loadedTrackers?.let { this.reportPositions(it) }

        adStates[currentAdIndex] = AdEvent.Type.State.DidStartPlaying
        hasStarted[currentAdIndex] = true

        // When the caller gave no duration, the player's duration is used. This happens before
        // quartile progress positions are set from getCurrentAdDuration.
        if (this.adDurations[currentAdIndex] == null) {
            this.adDurations[currentAdIndex] = adPlayer?.duration
        }
        quartileTracker.addProgressPositions(ads[currentAdIndex], getCurrentAdDuration())

        val startDelay = uptimeMillis?.let { Utils.getUptimeMillis() - it } ?: 0L
        // Recording starts from the start delay, converted by toSecondsTimestamp.
        continuousPlay?.startRecordingContinuousPlay(startDelay.toSecondsTimestamp())

        // DidStartPlaying is set directly rather than through updateState, so its event carries
        // the start delay.
        notifyEvent(AdEventInfo(AdEvent.Type.State.DidStartPlaying, ads[currentAdIndex], mapOf(AdEvent.ExtraAdDataKeys.EVENT_DELAY_KEY.rawValue to startDelay)))

        // Run a check right after playback starts
        checkNow()

        // Impressions are reported last, after the state events and the check.
        impressionsAndTrackingsReporting.reportImpressions(this, ads[currentAdIndex], this.firingEnabled[currentAdIndex])
    }

    /**
     * Unlike addCompanion, this only sets the flag on the first ad with this id and fires no
     * event.
     */
    fun markCompanionOnAd(adId: String) {
        ads.firstOrNull { it.id == adId }?.let { ad ->
            ad.hasCompanion = true
        }
    }

    fun updateState(state: AdEvent.Type.State) {
        // Out-of-range indexes, including -1, are ignored.
        if (currentAdIndex < 0 || currentAdIndex > ads.size - 1) {
            // don't fire state for current index = -1 or a current index out of bounds
            return
        }

        adStates[currentAdIndex] = state

        if (state == AdEvent.Type.State.DidStartPlaying) {
            hasStarted[currentAdIndex] = true
        }

        notifyEvent(
            AdEventInfo(
                state,
                ads[currentAdIndex]
            )
        )
    }

    override fun removeAdBaseManagerAdapter() {
        adBaseManagerAdapter = null
    }

    override fun removeAdBaseManagerListener() {
        adBaseManagerListener = null
    }

    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        adBaseManagerAdapter = adapter
    }

    override fun setListener(listener: AdBaseManagerListener) {
        adBaseManagerListener = listener
    }

    override fun skipAd() {
        if (currentAdIndex == -1) {
            return
        }

        // A started ad is marked DidSkip and one that never started is marked NotUsed. The index
        // is not advanced.
        if (hasStarted[currentAdIndex]) {
            adStates[currentAdIndex] = AdEvent.Type.State.DidSkip
        } else {
            adStates[currentAdIndex] = AdEvent.Type.State.NotUsed
        }

        // Check once before stopping the continuous play recording
        checkNow()
        continuousPlay?.stopRecordingContinuousPlay()

        // and once more right after
        checkNow()

        // Events for the new state are sent only after continuous play recording has stopped.
        sendEventsForCurrentAdState()
    }

    fun addModuleListener(listener: AdManagerModuleListener) {
        // In a HashSet, adding a listener equal to one already present has no effect.
        adManagerModuleListeners.add(listener)
    }

    //region AdPlaybackTracker Overrides

    /*
     * AdPlaybackTracker method overrides
     */
    override fun isAdFiringEnabled(index: Int): Boolean {
        // Out-of-range indexes, including -1, count as disabled.
        return this.firingEnabled.getOrNull(index) ?: false
    }

    override fun notifyEvent(event: AdEvent) {
        // The base manager listener is notified before the module listeners, whose order among
        // themselves follows HashSet iteration.
        adBaseManagerListener?.onEventReceived(this, event)
        adManagerModuleListeners.forEach {
            it.onEventReceived(this, event)
        }
    }

    //endregion

    //region AdPlayerListener Overrides

    /*
     * AdPlayer.Listener method overrides
     */

    override fun onBuffering() {
        // Each player callback runs through UtilsPhone.runIfOnMainThread. All of them except
        // onError and onEnded act only while an ad is current.
        UtilsPhone.runIfOnMainThread {
            if (currentAdIndex != -1) {
                checkNow()
                // Buffering stops continuous play recording; onBufferingFinished only runs a check
                // and does not restart it.
                continuousPlay?.stopRecordingContinuousPlay()
            }
        }
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread {
            if (currentAdIndex != -1) {
                checkNow()
            }
        }
    }

    override fun onEnded() {
        UtilsPhone.runIfOnMainThread {
            // Gated on listening rather than on the index, since endCurrentAd itself does nothing
            // without a current ad.
            if (isListeningToAdPlayer) {
                endCurrentAd()
            }
        }
    }

    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread {
            // Errors are reported even with no current ad, so analytics still receive them.
            notifyError(error, null)
        }
    }

    override fun onLoading(milliseconds: Int?) {
        UtilsPhone.runIfOnMainThread {
            if (currentAdIndex != -1) {
                checkNow()
            }
        }
    }

    override fun onLoadingFinished(milliseconds: Int?) {
        UtilsPhone.runIfOnMainThread {
            if (currentAdIndex != -1) {
                checkNow()
            }
        }
    }


    override fun onPause() {
        UtilsPhone.runIfOnMainThread {
            if (currentAdIndex != -1) {
                checkNow()
                // Pause stops recording before sending the events for the current state.
                continuousPlay?.stopRecordingContinuousPlay()
                sendEventsForCurrentAdState()
            }
        }
    }

    override fun onPlay() {
    }

    override fun onResume() {
        UtilsPhone.runIfOnMainThread {
            if (currentAdIndex != -1) {
                checkNow()
                // Resume runs a check and resends the current state events; recording is not
                // restarted here.
                sendEventsForCurrentAdState()
            }
        }
    }

    override fun onSeekToTrackEnd(milliseconds: Int) {
    }

    override fun onVolumeChanged(value: Float) {
        UtilsPhone.runIfOnMainThread {
            if (currentAdIndex != -1) {
                // The index check here meets the precondition of sendEventsForCurrentVolume.
                sendEventsForCurrentVolume(value)
            }
        }
    }

    //endregion
}
