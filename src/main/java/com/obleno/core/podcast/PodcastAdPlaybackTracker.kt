/*
 * Tracks ads embedded in a podcast stream: it works out from the player's time which ad break is
 * current and turns that into ad state events, impressions, trackings and analytics for its
 * listeners. The host calls setup with the ads, then activate with the players, then passes
 * playback time to updateAdBreakIfNeeded, which switches breaks through endCurrentAd and
 * setCurrentAdBreak. The per-ad lists adsList, adBreaks, adStates, didStartPlaying, adDurations
 * and adFiringEnabled share one index, currentAdIndex, and setup, insertExtendedAd and
 * removeExtendedAd keep them aligned. An extended ad can be put in after the current one and
 * removed later. Most player callbacks run their work through UtilsPhone.runIfOnMainThread.
 */
package com.obleno.core.podcast

import android.content.Context
import android.media.AudioManager
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.internal.AdDataImpl
import com.ad.core.adFetcher.model.Ad
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.macro.MacroContext
import com.ad.core.macro.ServerSide
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.podcast.AdPodcastManager
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.VASTErrorCode
import com.obleno.core.adbreak.PodcastAdData
import com.obleno.core.events.ModuleEvent
import com.obleno.core.playback.AdEventInfo
import com.obleno.core.playback.AdPlaybackTracker
import com.obleno.core.playback.ContinuousPlayPoller
import com.obleno.core.playback.ContinuousPlayTracker
import com.obleno.core.useragent.UserAgentHelper
import java.lang.ref.WeakReference

/**
 * Starts the base tracker with an empty list that setup fills, and registers itself as listener on
 * both the main and the extended player.
 */
internal class PodcastAdPlaybackTracker(
    private val adPodcastManager: AdPodcastManager,
): AdPlaybackTracker(ArrayList()), AdPlayer.Listener {

    /**
     * Gets every notifyEvent and player error before the module listeners do, but not AdAdded or
     * VolumeChanged module events.
     */
    internal var adBaseManagerListener: AdBaseManagerListener? = null
    override var adBaseManagerAdapter: AdBaseManagerAdapter? = null
    override var palNonceHandler: PalNonceHandlerInterface? = null
    override var macroContext: MacroContext? = null
    override var videoViewId: Int? = null
    override var adPlayer: AdPlayer? = null
    override var continuousPlay: ContinuousPlayTracker? = null
    override var analyticsLifecycle: AnalyticsLifecycle? = null

    /**
     * Set once activate has registered this tracker on adPlayer; updateAdBreakIfNeeded ends the
     * current ad on a break change only while it is set.
     */
    private var active = false

    /**
     * Index of the inserted extended ad in every per-ad list, or -1 when none is inserted.
     */
    private var extendedAdIndex = -1
    private var extendedPlayer: AdPlayer? = null
    /**
     * Reported as numberOfAds in the macro context; inserting an extended ad raises it by one and
     * removing it lowers it by one.
     */
    private var adCount = 0
    /**
     * Sorted by position in setup and kept in the same order as adsList, so one index addresses
     * both.
     */
    val adBreaks: MutableList<PodcastAdData> = ArrayList()
    private var currentAdBreak: PodcastAdData? = null

    /**
     * Maps ad id to break position; a missing id becomes the empty key, so ads without ids
     * overwrite one another, and a missing position is stored as -1.0.
     */
    private val adPositions: LinkedHashMap<String, Double> = LinkedHashMap()
    internal var adManagerModuleListeners: HashSet<AdManagerModuleListener> = HashSet()
    /**
     * Parallel to adBreaks; tells later code whether the ad reached DidStartPlaying, which chooses
     * between DidSkip and NotUsed and decides whether DidFinishPlaying is reported.
     */
    private val didStartPlaying = ArrayList<Boolean>()
    private val adFiringEnabled = ArrayList<Boolean>()

    /**
     * Last music stream volume read from AudioManager; 5 is used whenever no application context
     * is available.
     */
    private var systemVolume: Int = 5
    /**
     * Stays null until setup or insertExtendedAd sets it, and while it is null no mute or unmute
     * tracking fires.
     */
    private var isMuted: Boolean? = null

    /**
     * The poller holds this tracker only through a WeakReference.
     */
    override val verificationRunnable = ContinuousPlayPoller(
        WeakReference(
            this
        )
    )


    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        adBaseManagerAdapter = adapter
    }

    /**
     * Keeps the existing lifecycle id when the custom data is replaced, so later analytics stay in
     * the same lifecycle; a new lifecycle is made only when none exists.
     */
    override fun setAnalyticsCustomData(customData: AnalyticsCustomData?) {
        analyticsLifecycle = analyticsLifecycle?.let {
            AnalyticsLifecycle(
                customData,
                it.id
            )
        } ?: AnalyticsLifecycle(
            customData
        )
    }

    override fun getAnalyticsCustomData(): AnalyticsCustomData? {
        return this.analyticsLifecycle?.customData
    }

    override fun setListener(listener: AdBaseManagerListener) {
        this.adBaseManagerListener = listener
    }

    fun addModuleListener(listener: AdManagerModuleListener) {
        adManagerModuleListeners.add(listener)
    }

    /**
     * Any index outside the list, including -1, counts as firing disabled.
     */
    override fun isAdFiringEnabled(index: Int): Boolean {
        return adFiringEnabled.getOrNull(index) ?: false
    }

    override fun notifyEvent(event: AdEvent) {
        adBaseManagerListener?.onEventReceived(this, event)
        adManagerModuleListeners.forEach {
            it.onEventReceived(this, event)
        }
    }

    /**
     * Only module listeners get AdAdded; adBaseManagerListener is not told.
     */
    override fun addAd(adData: AdDataForModules) {
        val event = ModuleEvent(
            AdEvent.Type.Other.AdAdded,
            this,
            adData
        )
        adManagerModuleListeners.forEach {
            it.onModuleEventReceived(
                this,
                event
            )
        }
    }

    override fun removeAdBaseManagerAdapter() {
        adBaseManagerAdapter = null
    }

    override fun removeAdBaseManagerListener() {
        adBaseManagerListener = null
    }

    /**
     * Marks the current ad DidSkip if it started, otherwise NotUsed, stops continuous-play
     * tracking and sends the state events. It then seeks past the break, for example to 45.0 for a
     * break at position 30.0 lasting 15.0, or removes the extended ad. No seek happens if the
     * position or duration is missing, and nothing happens at all when no ad is current.
     */
    override fun skipAd() {
        if (currentAdIndex == -1) { return }
        if (didStartPlaying[currentAdIndex]) {
            adStates[currentAdIndex] = AdEvent.Type.State.DidSkip
        } else {
            adStates[currentAdIndex] = AdEvent.Type.State.NotUsed
        }
        checkNow()
        continuousPlay?.stopRecordingContinuousPlay()

        checkNow()

        stopMonitoring()

        continuousPlay = null

        sendEventsForCurrentAdState()

        if (!adPodcastManager.isPlayingExtendedAd) {
            // Seek to the end of the current ad break
            currentAdBreak?.let { adBreak ->
                adBreak.position?.let { position ->
                    adBreak.adData.duration?.let { duration ->
                        adPlayer?.seekTo(duration + position)
                    }
                }
            }
        } else {
            removeExtendedAd()
        }
    }

    /**
     * Picks the first break whose half-open range from position to position plus duration contains
     * time; with a break at 30.0 lasting 15.0, time 44.9 matches and 45.0 does not. A missing
     * duration makes the end position minus 1, so that break never matches, and a missing position
     * gives -1.0, which is excluded.
     */
    internal fun updateAdBreakIfNeeded(time: Double) {
        // First: Check if adBreak should change according to position
        if (adBreaks.isEmpty()) return
        val newAdBreak = adBreaks.firstOrNull {
            val position = it.position ?: -1.0
            val end = (it.adData.duration ?: -1.0) + position
            position != -1.0 && time >= position && time < end
        }

        // A time outside every break gives null, which clears the current break.
        if (newAdBreak != currentAdBreak) {
            if (active) endCurrentAd()
            // Because endCurrentAd has already set currentAdIndex to -1, the skipAd call inside
            // setCurrentAdBreak returns at once and does not seek the player.
            setCurrentAdBreak(newAdBreak)
        }
        // Second: check whether the system volume changed, to mute or unmute the ads
        val applicationContext = AdSDK.applicationContext
        val newVolume = if (applicationContext != null) {
            (applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
        } else {
            5
        }
        // Volume events go out only when the system volume changed, and they use the player's own
        // volume together with the new system level.
        if (newVolume != systemVolume) {
            systemVolume = newVolume
            UtilsPhone.runIfOnMainThread {
                adPlayer?.let {
                    sendEventsForCurrentVolume(it.volume, systemVolume)
                }
            }
        }
    }

    /**
     * Calling again detaches this tracker from the previous main player before the new one is
     * attached. FirstAdWillInitialize goes out with no ad data before the listener is added.
     */
    internal fun activate(player: AdPlayer, extendedPlayer: AdPlayer) {
        if (active) {
            adPlayer?.removeListener(this)
            active = false
        }
        adPlayer = player
        notifyEvent(
            AdEventInfo(
                AdEvent.Type.State.FirstAdWillInitialize,
                null
            )
        )
        player.addListener(this)
        active = true

        extendedPlayer.addListener(this)
    }

    internal fun adUpdated(podcastAdData: PodcastAdData) {
        notifyEvent(AdEventInfo(AdEvent.Type.State.AdUpdated, podcastAdData.adData))
    }

    /**
     * Does nothing when no ad is current. DidFinishPlaying is reported only for an ad that
     * started, while Completed is reported every time, before the manager is told the break ended
     * and the index is cleared.
     */
    internal fun endCurrentAd() {
        if (currentAdIndex != -1) {
            checkNow()
            continuousPlay?.stopRecordingContinuousPlay()
            checkNow()
            stopMonitoring()
            continuousPlay = null

            if (didStartPlaying[currentAdIndex]) {
                reportState(AdEvent.Type.State.DidFinishPlaying)
            }
            reportState(AdEvent.Type.State.Completed)

            adPodcastManager.onAdBreakEnded()
            currentAdIndex = -1
        }
    }

    /**
     * Reports impressions and trackings for every break at every default position with firing
     * forced on, whatever adFiringEnabled holds; a missing duration is passed as 0.0.
     */
    internal fun sendEventsForAllAds() {
        val positions = AdEvent.Type.Position.defaultPositions()
        for (adBreak in adBreaks) {
            impressionsAndTrackingsReporting.reportImpressions(this, adBreak.adData, true)
            for (position in positions) {
                val adData = adBreak.adData
                impressionsAndTrackingsReporting.reportTrackings(this, adData, adData.duration ?: 0.0, position, true)
            }
        }
    }

    /**
     * Rebuilds all per-ad state from ads, and allowFiring applies to every ad in the list.
     */
    internal fun setup(ads: List<Ad>, allowFiring: Boolean = true) {
        this.adBreaks.clear()
        ads.mapTo(this.adBreaks) {
            PodcastAdData(
                AdDataImpl(it.id, it, emptyList(), true)
            )
        }
        // Sort by position
        if (this.adBreaks.count() > 1) {
            this.adBreaks.sortWith(PodcastAdBreakComparator())
        }

        // adsList is filled from the sorted adBreaks, so the two lists line up index for index.
        this.adsList.clear()
        adBreaks.mapTo(this.adsList) { it.adData }
        // Ad positions by id
        adPositions.clear()
        this.adBreaks.forEach {
            val pair = (it.adData.id ?: "") to (it.position ?: -1.0)
            adPositions[pair.first] = pair.second
        }

        // Reset fields
        adStates.clear()
        didStartPlaying.clear()
        adFiringEnabled.clear()
        this.adDurations.clear()
        // Adds one entry per break to each parallel list, in the same order, so every list has the
        // size of adBreaks.
        this.adBreaks.forEach {
            adStates.add(AdEvent.Type.State.Initialized)
            didStartPlaying.add(false)
            adFiringEnabled.add(allowFiring)
            this.adDurations.add(it.adData.duration)
        }

        val applicationContext = AdSDK.applicationContext
        systemVolume = if (applicationContext != null) {
            (applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
        } else {
            5
        }
        // With no adPlayer the volume comparison is false, so only a system volume of 0 marks the
        // ads as muted.
        this.isMuted = adPlayer?.volume == 0.0f || systemVolume == 0

        impressionsAndTrackingsReporting.cleanup()
        quartileTracker.cleanup()
        adCount = this.ads.size
        currentAdIndex = -1
    }

    // Ad player event notifications

    override fun onLoading(type: Int?) {
        UtilsPhone.runIfOnMainThread {
        }
    }

    override fun onLoadingFinished(type: Int?) {
        UtilsPhone.runIfOnMainThread {
        }
    }

    override fun onPause() {
        UtilsPhone.runIfOnMainThread {
        }
    }

    override fun onBuffering() {
        UtilsPhone.runIfOnMainThread {
        }
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread {
        }
    }

    override fun onSeekToTrackEnd(index: Int) {
    }

    /**
     * No VAST code is passed, so the error is reported as GENERAL_LINEAR_ERROR.
     */
    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread {
            notifyError(error, null)
        }
    }

    /**
     * Play is handled the same way as resume.
     */
    override fun onPlay() {
        onResume()
    }

    override fun onResume() {
        UtilsPhone.runIfOnMainThread {
        }
    }

    /**
     * When the player reaches its end, the current ad ends with it.
     */
    override fun onEnded() {
        UtilsPhone.runIfOnMainThread {
            endCurrentAd()
        }
    }

    /**
     * Uses the cached system volume, which only updateAdBreakIfNeeded, setup and insertExtendedAd
     * refresh.
     */
    override fun onVolumeChanged(volume: Float) {
        UtilsPhone.runIfOnMainThread {
            sendEventsForCurrentVolume(volume, systemVolume)
        }
    }

    //
    // Methods for podcasts that receive an extended ad
    //

    internal fun insertExtendedAd(extendedPlayer: AdPlayer, ad: AdDataForModules, allowFiring: Boolean) {
        // The extended ad goes right after the current one, or at index 0 when no ad is current;
        // with currentAdIndex 2 it lands at 3 and later entries shift up by one.
        extendedAdIndex = currentAdIndex + 1

        // An unfinished current ad is moved past its break end and brought to Completed before the
        // extended ad starts.
        if (currentAdIndex != -1 && adStates[currentAdIndex] != AdEvent.Type.State.Completed) {
            // Seek to the end of the current ad break
            currentAdBreak?.let { adBreak ->
                adBreak.position?.let { position ->
                    adBreak.adData.duration?.let { duration ->
                        adPlayer?.seekTo(duration + position)
                        adPodcastManager.update()
                    }
                }
            }
            endCurrentAd()
        }

        this.extendedPlayer = extendedPlayer

        val extendedAdBreak = PodcastAdData(ad)
        adsList.add(extendedAdIndex, ad)
        adBreaks.add(extendedAdIndex, PodcastAdData(ad))

        val applicationContext = AdSDK.applicationContext
        systemVolume = if (applicationContext != null) {
            (applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC)
        } else {
            5
        }
        this.isMuted = adPlayer?.volume == 0.0f || systemVolume == 0

        // Each per-ad list gets an entry at the same index so they stay aligned; the extended ad's
        // duration is unknown and stored as null.
        adStates.add(extendedAdIndex, AdEvent.Type.State.Initialized)
        didStartPlaying.add(extendedAdIndex, false)
        adDurations.add(extendedAdIndex, null)
        adFiringEnabled.add(extendedAdIndex, allowFiring)
        adCount += 1
        // Starts the extended ad at once, running it through its start states and reporting
        // impressions.
        setCurrentAdBreak(extendedAdBreak)
    }

    /**
     * Does nothing when no extended ad is inserted; otherwise it ends the current ad and takes the
     * extended entry out of every per-ad list at the same index.
     */
    internal fun removeExtendedAd() {
        if (extendedAdIndex != -1) {
            endCurrentAd()

            // Remove the extended ad from the per-ad lists
            adsList.removeAt(extendedAdIndex)
            adBreaks.removeAt(extendedAdIndex)

            adStates.removeAt(extendedAdIndex)
            didStartPlaying.removeAt(extendedAdIndex)
            adDurations.removeAt(extendedAdIndex)
            adFiringEnabled.removeAt(extendedAdIndex)
            adCount -= 1
            extendedPlayer = null
            extendedAdIndex = -1
        }
    }

    /**
     * A previously set break is skipped first, which may seek the player or remove an extended ad;
     * it is a no-op when currentAdIndex is already -1. A null break only clears the index.
     */
    fun setCurrentAdBreak(adBreak: PodcastAdData?) {
        if (currentAdBreak != null) {
            skipAd()
        }
        currentAdBreak = adBreak
        if (adBreak == null) {
            currentAdIndex = -1
            return
        }
        currentAdIndex = adBreaks.indexOf(adBreak)
        if (currentAdBreak != null) {
            quartileTracker.cleanup()
            // The extended player is tracked while an extended ad is playing
            val player = if (adPodcastManager.isPlayingExtendedAd) extendedPlayer ?: adPlayer else adPlayer
            val tracker = ContinuousPlayTracker(player)
            continuousPlay = tracker
            tracker.startRecordingContinuousPlay()
            startMonitoring()

            // Walk the new ad through its start states
            val adData = ads[currentAdIndex]
            adStates[currentAdIndex] = AdEvent.Type.State.Initialized
            notifyEvent(AdEventInfo(AdEvent.Type.State.Initialized, adData))
            adStates[currentAdIndex] = AdEvent.Type.State.PreparingForPlay
            notifyEvent(AdEventInfo(AdEvent.Type.State.PreparingForPlay, adData))
            adStates[currentAdIndex] = AdEvent.Type.State.ReadyForPlay
            notifyEvent(AdEventInfo(AdEvent.Type.State.ReadyForPlay, adData))
            // A null result means there are no positions to report.
            val list = quartileTracker.newPositionReached(AdEvent.Type.Position.Loaded)
            if (list != null) {
                reportPositions(list)
            }
            adStates[currentAdIndex] = AdEvent.Type.State.DidStartPlaying
            didStartPlaying[currentAdIndex] = true
            quartileTracker.addProgressPositions(ads[currentAdIndex], getCurrentAdDuration())
            notifyEvent(AdEventInfo(AdEvent.Type.State.DidStartPlaying, adData))
            checkNow()
            // Reporting state from the previous ad is cleared before this ad's impressions are
            // reported, using this ad's firing flag.
            impressionsAndTrackingsReporting.cleanup()
            impressionsAndTrackingsReporting.reportImpressions(this, adData, adFiringEnabled[currentAdIndex])
            adPodcastManager.onAdBreakStarted()
        }
    }

    /**
     * Ignored when no ad is current or the index is past the end of ads; DidStartPlaying also sets
     * the matching didStartPlaying flag.
     */
    fun reportState(state: AdEvent.Type.State) {
        if (currentAdIndex >= 0 && currentAdIndex <= ads.size - 1) {
            adStates[currentAdIndex] = state
            if (state == AdEvent.Type.State.DidStartPlaying) {
                didStartPlaying[currentAdIndex] = true
            }
            notifyEvent(AdEventInfo(state, ads[currentAdIndex]))
        }
    }

    //
    // Private methods
    //

    private fun notifyError(message: String?, errorCode: VASTErrorCode?) {
        // The explicit message wins, then the VAST code's description, then a fixed text; the
        // analytics copy is cut to 200 characters.
        val errorMessage = message ?: errorCode?.errorDescription() ?: "Unknown error"
        val ad = ads.getOrNull(currentAdIndex)
        val params = mutableMapOf<String, Any>()
        params.putAll(defaultAnalyticsParams(this, ad, null))
        params["error"] = SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString()
        params["errorMessage"] = errorMessage.take(200)
        params["vastError"] = (errorCode ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt().toString()

        val event = AnalyticsEvent(
            "ad-podcast-manager-error",
            "ADREN",
            AnalyticsCollector.Level.ERROR,
            params,
            analyticsLifecycle?.customData?.params?.toMap()
        )
        // The analytics event is logged even when no ad is current, while ad-level error trackings
        // and listener callbacks need a current ad.
        AdSDK.analytics?.log(event)

        if (currentAdIndex != -1) {
            val adData = ads[currentAdIndex]
            impressionsAndTrackingsReporting.reportErrors(this, adData, errorCode, adFiringEnabled[currentAdIndex])
            val error = Error(errorMessage)
            // The error event type is derived from the main adPlayer.
            val adEventInfo = AdEventInfo(UtilsPhone.getErrorEventTypeFromPlayer(adPlayer), adData)
            adBaseManagerListener?.onEventErrorReceived(this, adEventInfo, error)
            adManagerModuleListeners.forEach {
                it.onEventErrorReceived(this, adEventInfo, error)
            }
        }
    }

    /**
     * VolumeChanged goes only to module listeners. Mute and unmute fire only on a change of state:
     * with isMuted false and volume 0.0, MUTE fires and isMuted becomes true; later volume 0.5
     * with system volume 3 fires UNMUTE.
     */
    private fun sendEventsForCurrentVolume(volume: Float, systemVolume: Int) {
        if (currentAdIndex != -1) {
            val firingEnabled = adFiringEnabled[currentAdIndex]
            val adData = if (currentAdIndex == -1) { null } else {
                ads[currentAdIndex]
            }

            val event = ModuleEvent(
                AdEvent.Type.Other.VolumeChanged,
                this,
                adData,
                mapOf(
                    AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume
                )
            )
            adManagerModuleListeners.forEach {
                it.onModuleEventReceived(
                    this,
                    event
                )
            }

            // Track muted/unmuted events
            if (adData != null) {
                if (isMuted == true && volume > 0.0f && systemVolume > 0) {
                    isMuted = false
                    impressionsAndTrackingsReporting.reportTrackings(this, adData, Tracking.EventType.UNMUTE, Tracking.MetricType.LINEAR_AD_METRIC, firingEnabled)
                } else if (isMuted == false && (volume == 0.0f || systemVolume == 0)) {
                    isMuted = true
                    impressionsAndTrackingsReporting.reportTrackings(this, adData, Tracking.EventType.MUTE, Tracking.MetricType.LINEAR_AD_METRIC, firingEnabled)
                }
            }
        }
    }

    /**
     * Returns 0.0 when no player is set.
     */
    override fun getCurrentTime(): Double {
        return adPlayer?.currentTime ?: 0.0
    }

    /**
     * While an ad is current and not Completed, player time is the ad start time and content time
     * is null; otherwise content time equals stream time. With no current ad, capabilities, player
     * state and ad type come from the integrator's content player.
     */
    internal fun getCurrentMacroContext(): MacroContext {
        val streamTime = adPlayer?.currentTime
        var contentTime = adPlayer?.currentTime
        val adTime: Double?
        if (currentAdIndex != -1 && adStates[currentAdIndex] != AdEvent.Type.State.Completed) {
            adTime = adPlayer?.currentTime
            contentTime = null
        } else {
            adTime = null
        }
        val mediaUrl = if (currentAdIndex != -1) ads[currentAdIndex].mediaUrlString else null
        val adServingId = if (currentAdIndex != -1) ads[currentAdIndex].inlineAd?.inLine?.adServingId else null
        val capabilities = if (currentAdIndex != -1) {
            adPlayer?.playerCapabilities
        } else {
            AdSDK.integratorContext?.contentPlayer?.playerCapabilities
        }
        val playerState = if (currentAdIndex != -1) {
            adPlayer?.playerState
        } else {
            AdSDK.integratorContext?.contentPlayer?.playerState
        }
        val adType = if (currentAdIndex != -1) {
            ads[currentAdIndex].apparentAdType()
        } else {
            AdSDK.integratorContext?.adType
        }

        val context = MacroContext(
            ustreamCurrentTime = streamTime,
            ucontentCurrentTime = contentTime,
            numberOfAds = adCount,
            uadType = adType,
            uclientUA = UserAgentHelper.getClientUA(adPlayer),
            serverSideType = ServerSide.SERVER_ON_BEHALF_OF_A_CLIENT,
            nativePlayerCapabilities = capabilities,
            playerState = playerState,
            adStartTime = adTime,
            mediaUrl = mediaUrl,
            adServingId = adServingId
        )

        // Starts from Utils.deepCopy of macroContext, or a new MacroContext when that gives null,
        // then applies the values built above through updateContext.
        val result = Utils.deepCopy(macroContext) ?: MacroContext()
        result.updateContext(context)
        return result
    }

}
