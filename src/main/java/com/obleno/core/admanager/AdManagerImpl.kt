/*
 * Drives an ordered queue of ads through one AdPlayer and reports their progress to listeners,
 * analytics and tracking. The state is kept in lists that run in parallel with the inherited ads
 * list: adStates, adStartedPlaying and adDurations, all indexed by currentAdIndex, where -1 means
 * no ad is active. prepare() must run first. It rebuilds those lists, attaches this manager as the
 * player's listener, enqueues every ad and moves to the first one. Player callbacks are wrapped in
 * task objects and handed to UtilsPhone.runIfOnMainThread. playNextAd() is the single point that
 * finalizes the current ad, advances the index and, past the last ad, reports empty slots and
 * AllAdsCompleted before detaching from the player.
 */
package com.obleno.core.admanager

import android.content.Context
import android.media.AudioManager
import com.ad.core.AdSDK
import com.ad.core.adBaseManager.AdBaseManagerAdapter
import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.adManager.AdManager
import com.ad.core.adManager.AdManagerListener
import com.ad.core.adManager.AdManagerSettings
import com.ad.core.analytics.defaultAnalyticsParams
import com.ad.core.cache.AssetQuality
import com.ad.core.cache.CachePolicy
import com.ad.core.macro.MacroContext
import com.ad.core.module.AdDataForModules
import com.ad.core.module.AdManagerModuleListener
import com.ad.core.palSdk.PalNonceHandlerInterface
import com.ad.core.utils.common.extension.toMillisecondsTimestamp
import com.ad.core.utils.phone.UtilsPhone
import com.obleno.common.AdPlayer
import com.obleno.common.SDKError
import com.obleno.common.Utils
import com.obleno.common.analytics.AnalyticsCollector
import com.obleno.common.analytics.AnalyticsCustomData
import com.obleno.common.analytics.AnalyticsEvent
import com.obleno.common.analytics.AnalyticsLifecycle
import com.obleno.common.macro.VASTErrorCode
import com.obleno.core.events.ModuleEvent
import com.obleno.core.playback.AdPlaybackTracker
import com.obleno.core.playback.ContinuousPlayPoller
import com.obleno.core.playback.ContinuousPlayTracker
import com.obleno.core.playback.AdEventInfo
import com.obleno.core.useragent.UserAgentHelper
import com.obleno.player.InternalAdPlayer
import java.lang.ref.WeakReference

/**
 * Keeps the ad queue and its playback state; the tracker base class gets a mutable copy of
 * initialAds, and prepare() refills the list from initialAds again. noAdsErrorMap maps a count of
 * ads to URLs reported as empty, and maxAds with enableExpectedAdsReporting sets how many slots
 * were expected.
 */
internal class AdManagerImpl(
    private val initialAds: List<AdDataForModules>,
    val noAdsErrorMap: Map</* Empty ad count */ Int, List<String>>?,
    val maxAds: Int,
    val enableExpectedAdsReporting: Boolean
) :
    AdPlaybackTracker(
        initialAds.toMutableList()
    ), AdManager, AdPlayer.Listener {

    companion object

    internal var adBaseManagerListener: AdBaseManagerListener? = null
    internal var adManagerListener: AdManagerListener? = null
    /**
     * Module listeners are kept in a HashSet, so adding the same listener twice registers it once.
     * Iteration order is not guaranteed.
     */
    internal var adManagerModuleListeners = HashSet<AdManagerModuleListener>()
    override var adPlayer: AdPlayer? = null
    /**
     * Parallel to adStates. It records whether each ad has ever begun playing, which decides
     * between DidSkip and NotUsed on a skip and whether DidFinishPlaying is sent.
     */
    internal val adStartedPlaying = ArrayList<Boolean>()
    /**
     * Set once playNextAd runs past the last ad. It stops play(), skipAd(error) and skipCurrentAd
     * from starting a new completion pass, and prepare() clears it.
     */
    private var allAdsCompleted = false
    override var analyticsLifecycle: AnalyticsLifecycle? = null
    var assetQuality = AssetQuality.HIGH
    var enqueueEnabled = true
    var cachePolicy = emptySet<CachePolicy>()
    override var continuousPlay: ContinuousPlayTracker? = null
    internal var isListeningToAdPlayer = false
    override var macroContext: MacroContext? = null
    /**
     * Null until playNextAd first computes it. While null, sendEventsForCurrentVolume fires
     * neither MUTE nor UNMUTE.
     */
    private var muted: Boolean? = null
    /**
     * Set from outside this class. When playNextAd advances to a playable ad, this flag makes it
     * call play() again, but only if playRequested is still true.
     */
    internal var onEndedCalled = false
    /**
     * Set by play() and cleared by reset(), so an automatic continuation after an ended ad only
     * happens when the integrator has asked for playback.
     */
    private var playRequested = false
    /**
     * Counts ads actually advanced to in this prepare cycle. Skipped and failed entries are not
     * counted. It feeds the adRepeatCount macro.
     */
    private var startedAdCount = 0
    private var adManagerSettings: AdManagerSettings? = null
    override var adBaseManagerAdapter: AdBaseManagerAdapter? = null
    override var videoViewId: Int? = null
    var preferredMaxBitRate = 0
    /**
     * Last sampled STREAM_MUSIC device volume, or 5 when no application context is available. Mute
     * detection and checkVolume compare against it.
     */
    private var currentVolume = 0

    /**
     * The poller holds this manager only through a WeakReference, so the poller alone does not
     * keep the manager reachable.
     */
    override val verificationRunnable = ContinuousPlayPoller(WeakReference(this))
    override var palNonceHandler: PalNonceHandlerInterface? = null

    /**
     * Closes the current ad and advances. A null ended counts as not ended. A natural end checks
     * quartiles against the full ad duration, while an early end only checks the current position.
     * The call does nothing unless this manager is listening to the player.
     */
    internal fun endCurrentAd(ended: Boolean?) {
        val reachedEnd = ended ?: false
        if (isListeningToAdPlayer) {
            if (currentAdIndex != -1) {
                if (reachedEnd) {
                    checkCurrentAdQuartiles(getCurrentAdDuration())
                } else {
                    checkNow()
                }
                continuousPlay?.stopRecordingContinuousPlay()
                checkNow()
                // DidFinishPlaying is only reported for an ad that actually started, so an ad that
                // failed before starting does not claim to have finished.
                if (adStartedPlaying[currentAdIndex]) {
                    setState(AdEvent.Type.State.DidFinishPlaying)
                }
            }
            playNextAd()
        }
    }

    /**
     * logPause, logPlay and logResume each build one INFO analytics event for the given ad. They
     * merge the default ad parameters with any custom data from the analytics lifecycle.
     */
    internal fun logPause(adData: AdDataForModules?) {
        AnalyticsEvent(
            "ad-manager-pause",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(adData, null)) },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }
    }

    internal fun logPlay(adData: AdDataForModules?) {
        AnalyticsEvent(
            "ad-manager-play",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(adData, null)) },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }
    }

    internal fun logResume(adData: AdDataForModules?) {
        AnalyticsEvent(
            "ad-manager-resume",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(adData, null)) },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }
    }

    /**
     * Handles the first start of the current ad only. The adStartedPlaying check makes repeated
     * play callbacks for the same ad do nothing, so impressions and start events are sent once per
     * ad.
     */
    internal fun playCurrentAd() {
        if (isListeningToAdPlayer) {
            if (currentAdIndex != -1 && !adStartedPlaying[currentAdIndex]) {
                notifyEmptyAd(currentAdIndex)
                adStates[currentAdIndex] = AdEvent.Type.State.DidStartPlaying
                adStartedPlaying[currentAdIndex] = true
                // A duration already known for the ad is kept. Otherwise the player's duration is
                // used, and the quartile positions below are derived from that value, so it must
                // be set first.
                if (adDurations[currentAdIndex] == null) {
                    adDurations[currentAdIndex] = adPlayer?.duration
                }
                quartileTracker.addProgressPositions(ads[currentAdIndex], getCurrentAdDuration())
                continuousPlay?.startRecordingContinuousPlay()
                notifyEvent(AdEventInfo(AdEvent.Type.State.DidStartPlaying, ads[currentAdIndex]))
                checkNow()
                impressionsAndTrackingsReporting.reportImpressions(this, ads[currentAdIndex], true)
            }
        }
    }

    /**
     * Forwards the new player volume to module listeners and emits MUTE or UNMUTE tracking when
     * the muted state flips. For example, with muted true, volume 0.5 and device volume 3, the
     * call reports UNMUTE and sets muted to false. With muted false and a player volume of 0, it
     * reports MUTE.
     */
    internal fun sendEventsForCurrentVolume(volume: Float) {
        val ad = if (currentAdIndex == -1) null else ads[currentAdIndex]
        val volumeEvent = ModuleEvent(
            AdEvent.Type.Other.VolumeChanged,
            this,
            ad,
            mapOf(AdEvent.ExtraAdDataKeys.EVENT_VOLUME_KEY.rawValue to volume)
        )
        adManagerModuleListeners.forEach {
            it.onModuleEventReceived(this, volumeEvent)
        }

        // Mute tracking needs an active ad. With currentAdIndex at -1, only the module event is
        // sent.
        if (ad != null) {
            if (muted == true && volume > 0f && currentVolume > 0) {
                muted = false
                impressionsAndTrackingsReporting.reportTrackings(
                    this, ad, Tracking.EventType.UNMUTE, Tracking.MetricType.LINEAR_AD_METRIC, true
                )
            } else if (muted == false && (volume == 0f || currentVolume == 0)) {
                muted = true
                impressionsAndTrackingsReporting.reportTrackings(
                    this, ad, Tracking.EventType.MUTE, Tracking.MetricType.LINEAR_AD_METRIC, true
                )
            }
        }
    }

    /**
     * Inserts an ad into the queue so it becomes the next one played. With currentAdIndex 2, the
     * new ad goes to index 3 in adsList, adStates and adStartedPlaying. With no active ad (-1), it
     * goes to the front. It is then enqueued on the player at that same index, with an empty
     * string when the ad has no media URL.
     */
    override fun addAd(adData: AdDataForModules) {
        AnalyticsEvent(
            "ad-manager-add-ad",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(adData, null)) },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }

        // Insert the new ad right after the current one
        adsList.add(currentAdIndex + 1, adData)
        adStates.add(currentAdIndex + 1, AdEvent.Type.State.Initialized)
        adStartedPlaying.add(currentAdIndex + 1, false)
        adDurations.add(null)

        val addEvent = ModuleEvent(
            AdEvent.Type.Other.AdAdded,
            this,
            adData
        )
        adManagerModuleListeners.forEach {
            it.onModuleEventReceived(this, addEvent)
        }

        notifyEvent(AdEventInfo(AdEvent.Type.State.Initialized, adData))
        adPlayer?.enqueue(adData.mediaUrlString ?: "", currentAdIndex + 1)
    }

    fun addModuleListener(listener: AdManagerModuleListener) {
        adManagerModuleListeners.add(listener)
    }

    /**
     * Samples the device music volume, or 5 without a context. The player volume is handed to
     * CheckVolumeTask only when the device volume differs from the last sample, so repeated calls
     * at a steady volume schedule nothing.
     */
    override fun checkVolume() {
        val adPlayerVolume = adPlayer?.volume ?: 0f
        var currentDeviceVolume = 5
        AdSDK.applicationContext?.let {
            val audioManager =
                it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            currentDeviceVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        }

        if (currentVolume != currentDeviceVolume) {
            currentVolume = currentDeviceVolume
            UtilsPhone.runIfOnMainThread(CheckVolumeTask(this, adPlayerVolume))
        }
    }

    override fun getAdManagerSettings(): AdManagerSettings? {
        return adManagerSettings
    }

    override fun getAnalyticsCustomData(): AnalyticsCustomData? {
        return analyticsLifecycle?.customData
    }

    /**
     * Builds macro values from the ad player while an ad is active, and from the integrator's
     * content player otherwise. Ad-only fields such as assetURI, vastAdId and trackTime stay null
     * when no ad is active. contentTime is set only in that case.
     */
    internal fun getCurrentMacroContext(): MacroContext {
        val adTime =
            if (currentAdIndex != -1) adPlayer?.currentTime else AdSDK.integratorContext?.contentPlayer?.currentTime

        val trackTime =
            if (currentAdIndex != -1) adPlayer?.currentTime else null
        val contentTime =
            if (currentAdIndex == -1) AdSDK.integratorContext?.contentPlayer?.currentTime else null

        val assetURI = if (currentAdIndex != -1) ads[currentAdIndex].mediaUrlString else null
        val vastAdId =
            if (currentAdIndex != -1) ads[currentAdIndex].inlineAd?.inLine?.adServingId else null
        val playerCapabilities =
            if (currentAdIndex != -1) adPlayer?.playerCapabilities else AdSDK.integratorContext?.contentPlayer?.playerCapabilities
        val playerState =
            if (currentAdIndex != -1) adPlayer?.playerState else AdSDK.integratorContext?.contentPlayer?.playerState

        val adType =
            if (currentAdIndex != -1) ads[currentAdIndex].apparentAdType() else AdSDK.integratorContext?.adType

        val currentContext = MacroContext(
            adTime = adTime,
            contentTime = contentTime,
            adRepeatCount = startedAdCount,
            userAgent = UserAgentHelper.getClientUA(adPlayer),
            adType = adType,
            assetURI = assetURI,
            vastAdId = vastAdId,
            playerCapabilities = playerCapabilities,
            playerState = playerState,
            trackTime = trackTime
        )

        // updateContext is applied to the value returned by Utils.deepCopy. A fresh MacroContext
        // is used when that value is null.
        var context = Utils.deepCopy(macroContext)

        if (context == null) {
            context = MacroContext()
        }
        context!!.updateContext(currentContext)

        return context!!
    }

    override fun getCurrentTime(): Double {
        return adPlayer?.currentTime ?: 0.0
    }

    /**
     * Firing is enabled for every ad index, whatever the argument.
     */
    override fun isAdFiringEnabled(adIndex: Int): Boolean {
        return true
    }

    /**
     * Every event goes first to the base manager listener, then to the integrator listener, then
     * to each module listener.
     */
    override fun notifyEvent(event: AdEvent) {
        adBaseManagerListener?.onEventReceived(this, event)
        adManagerListener?.onEventReceived(this, event)
        for (adManagerListener in adManagerModuleListeners) {
            adManagerListener.onEventReceived(this, event)
        }
    }

    /**
     * Each player callback below wraps its arguments in a task holding this manager and passes it
     * to UtilsPhone.runIfOnMainThread, so the state changes happen in those tasks and not here.
     */
    override fun onBuffering() {
        UtilsPhone.runIfOnMainThread(BufferingTask(this))
    }

    override fun onBufferingFinished() {
        UtilsPhone.runIfOnMainThread(BufferingFinishedTask(this))
    }

    override fun onEnded() {
        UtilsPhone.runIfOnMainThread(EndedTask(this))
    }

    override fun onError(error: String) {
        UtilsPhone.runIfOnMainThread(ErrorTask(this, error))
    }

    override fun onLoading(timeout: Int?) {
        UtilsPhone.runIfOnMainThread(LoadingTask(this, timeout))
    }

    override fun onLoadingFinished(durationMS: Int?) {
        UtilsPhone.runIfOnMainThread(
            LoadingFinishedTask(
                this,
                durationMS
            )
        )
    }

    override fun onPause() {
        UtilsPhone.runIfOnMainThread(PauseTask(this))
    }

    override fun onPlay() {
        UtilsPhone.runIfOnMainThread(PlayTask(this))
    }

    override fun onResume() {
        UtilsPhone.runIfOnMainThread(ResumeTask(this))
    }

    override fun onSeekToTrackEnd(currentTime: Int) {
        UtilsPhone.runIfOnMainThread(SeekToTrackEndTask(this))
    }

    override fun onSkipAd(error: Error) {
        UtilsPhone.runIfOnMainThread(SkipAdTask(this, error))
    }

    override fun onTrackChanged(newTimeMS: Int) {
        UtilsPhone.runIfOnMainThread(TrackChangedTask(this))
    }

    override fun onVolumeChanged(newVolume: Float) {
        UtilsPhone.runIfOnMainThread(VolumeChangedTask(this, newVolume))
    }

    /**
     * The no-prepare analytics event is still logged before the player check, so integration
     * misuse is recorded even without a player. The player is only told to pause when the current
     * ad is in a state that can be paused. Unknown, paused and finished states are ignored.
     */
    override fun pause() {
        if (currentAdIndex == -1) {
            var analyticsCustomData: Map<String, Any>? = null
            analyticsCustomData = analyticsLifecycle?.customData?.params?.toMap()
            AnalyticsEvent(
                "ad-manager-pause-no-prepare",
                "INTEGRATION",
                AnalyticsCollector.Level.INFO,
                mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(null, null)) },
                analyticsCustomData
            ).also {
                AdSDK.analytics?.log(it)
            }
        }

        if (adPlayer == null) return

        val oldState =
            if (currentAdIndex == -1) AdEvent.Type.State.Unknown else adStates[currentAdIndex]
        // App should pause the active ad only when it's in one of the following states.
        if (oldState == AdEvent.Type.State.DidStartPlaying || oldState == AdEvent.Type.State.DidResumePlaying || oldState == AdEvent.Type.State.PreparingForPlay || oldState == AdEvent.Type.State.ReadyForPlay || oldState == AdEvent.Type.State.WillStartBuffering || oldState == AdEvent.Type.State.DidFinishBuffering) {
            adPlayer?.pause()
        }
    }

    /**
     * With nothing queued and completion not yet reported, playNextAd takes its end-of-list branch
     * at once, because -1 equals ads.size - 1 for an empty list. That branch emits the empty-ad
     * reporting and AllAdsCompleted.
     */
    override fun play() {
        playRequested = true

        if (currentAdIndex == -1 && ads.isNullOrEmpty() && !allAdsCompleted) {
            playNextAd()
            return
        }

        // An ad that already failed is stepped over before starting playback, so play() resumes at
        // the next playable ad.
        if (currentAdIndex != -1 && adStates[currentAdIndex] == AdEvent.Type.State.PlaybackError) {
            playNextAd()
        }

        if (currentAdIndex == -1) {
            AnalyticsEvent(
                "ad-manager-play-no-prepare",
                "INTEGRATION",
                AnalyticsCollector.Level.INFO,
                mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(null, null)) },
                analyticsLifecycle?.customData?.params?.toMap()
            ).also {
                AdSDK.analytics?.log(it)
            }
        }

        val player = adPlayer

        if (player == null) return

        val state =
            if (currentAdIndex == -1) AdEvent.Type.State.Unknown else adStates[currentAdIndex]

        // Starts the player only for an ad that has not yet begun, meaning its state is before
        // playback and its playhead is at 0.0. Paused ads are restarted through resume() instead.
        if ((state == AdEvent.Type.State.Initialized || state == AdEvent.Type.State.PreparingForPlay || state == AdEvent.Type.State.ReadyForPlay) && player.currentTime == 0.0) player.play()
    }

    /**
     * Resets the whole session: it restores initialAds, replaces the player and applies settings.
     * It rebuilds the per-ad lists before attaching the listener, so the callbacks always index
     * lists sized to ads. It then enqueues all ads and moves to the first one.
     */
    override fun prepare() {
        AnalyticsEvent(
            "ad-manager-prepare",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(null, null)) },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }

        adsList.clear()
        adsList.addAll(initialAds)
        // Remove listener from the old instance of audioPlayer
        if (isListeningToAdPlayer) {
            adPlayer?.removeListener(this)
            isListeningToAdPlayer = false
        }
        // A player from the settings takes priority. Otherwise a new InternalAdPlayer is created
        // on every prepare.
        adPlayer = adManagerSettings?.adPlayerInstance ?: InternalAdPlayer()

        adManagerSettings?.cachePolicy?.let {
            cachePolicy = it
        }

        adManagerSettings?.assetQuality?.let {
            assetQuality = it
        }

        adManagerSettings?.enqueueEnabled?.let {
            enqueueEnabled = it
        }

        adManagerSettings?.videoViewId?.let {
            videoViewId = it
        }

        adManagerSettings?.maxBitRate?.let {
            preferredMaxBitRate = it
        }

        // Set hints
        adPlayer?.setCacheAssetsHint(cachePolicy.contains(CachePolicy.ASSETS))
        adPlayer?.setEnqueueEnabledHint(enqueueEnabled)

        // A positive preferredMaxBitRate takes precedence for each ad. The assetQuality setting is
        // applied only when the bitrate is 0 or lower.
        ads.forEach {
            if (preferredMaxBitRate > 0) {
                it.preferredMaxBitRate = preferredMaxBitRate
            } else {
                it.assetQuality = assetQuality
            }
        }

        continuousPlay = ContinuousPlayTracker(adPlayer)

        // Muted state
        var currentDeviceVolume = 5
        AdSDK.applicationContext?.let {
            val audioManager =
                it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            currentDeviceVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
        currentVolume = currentDeviceVolume

        notifyEvent(AdEventInfo(AdEvent.Type.State.FirstAdWillInitialize, null))

        // The index, counter and completion flag are reset before the per-ad lists are rebuilt, so
        // playNextAd below starts from index 0.
        currentAdIndex = -1
        startedAdCount = 0
        allAdsCompleted = false

        adStates.clear()
        adStartedPlaying.clear()
        adDurations.clear()

        for (index in ads.indices) {
            adStates.add(AdEvent.Type.State.Initialized)
            adStartedPlaying.add(false)
            adDurations.add(null)
            notifyEvent(AdEventInfo(adStates[index], ads[index]))
        }

        adPlayer?.addListener(this)
        isListeningToAdPlayer = true

        // Enqueue all ads
        for (index in ads.indices) {
            adPlayer?.enqueue(ads[index].mediaUrlString ?: "", index)
        }

        val prepareEvent = ModuleEvent(
            AdEvent.Type.Other.Prepare,
            this
        )
        adManagerModuleListeners.forEach {
            it.onModuleEventReceived(this, prepareEvent)
        }

        startMonitoring()

        // With no ads, only ReadyForPlay with a null ad is sent. Completion is then reported
        // later, when play() triggers playNextAd.
        if (ads.isNotEmpty()) {
            playNextAd()
        } else {
            notifyEvent(AdEventInfo(AdEvent.Type.State.ReadyForPlay, null))
        }
    }

    /**
     * Removes an ad that equals the given one from the queue and from the player. A missing ad is
     * ignored after logging. Removing the active ad first skips it.
     */
    internal fun removeAd(adData: AdDataForModules) {
        AnalyticsEvent(
            "ad-manager-remove-ad",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(adData, null)) },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }

        val index = ads.indexOf(adData)

        if (index == -1) return

        if (currentAdIndex == index) {
            skipAd()
        }

        adPlayer?.dequeue(index)

        adsList.removeAt(index)
        adStates.removeAt(index)
        adStartedPlaying.removeAt(index)
        adDurations.removeAt(index)

        // The index is decremented when it equals the removed position too. For example, removing
        // the current ad at index 2 leaves currentAdIndex at 1, so the next advance lands on the
        // ad that followed the removed one, now at index 2.
        if (currentAdIndex >= index) {
            currentAdIndex = currentAdIndex - 1
        }

        val removeEvent = ModuleEvent(
            AdEvent.Type.Other.AdRemoved,
            this,
            adData
        )
        adManagerModuleListeners.forEach {
            it.onModuleEventReceived(this, removeEvent)
        }
    }

    override fun removeAdBaseManagerAdapter() {
        adBaseManagerAdapter = null
    }

    override fun removeAdBaseManagerListener() {
        adBaseManagerListener = null
    }

    override fun removeAdManagerListener() {
        adManagerListener = null
    }

    /**
     * Tears down playback without reporting a skip. Every ad after the current one is marked
     * NotUsed, and the current ad is closed with report=false. The player is reset and released,
     * so most controls return early until prepare() runs again.
     */
    override fun reset() {
        AnalyticsEvent(
            "ad-manager-reset",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply {
                putAll(defaultAnalyticsParams(ads.getOrNull(currentAdIndex), null))
            },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }

        playRequested = false

        adPlayer?.let { player ->
            // Mark the remaining ads as not used
            if (currentAdIndex != -1) {
                for (adIndex in currentAdIndex + 1 until ads.size) {
                    adStates[adIndex] = AdEvent.Type.State.NotUsed
                }
            }
            skipCurrentAd(report = false)
            player.reset()
            adPlayer = null
        }
    }

    /**
     * Only resumes from paused, preparing, ready or buffering states. An ad that is playing,
     * finished or failed is left alone.
     */
    override fun resume() {
        if (adPlayer == null) return

        val oldState =
            if (currentAdIndex == -1) AdEvent.Type.State.Unknown else adStates[currentAdIndex]
        // App should resume the active ad only when it's in one of the following states
        if (oldState == AdEvent.Type.State.DidPausePlaying || oldState == AdEvent.Type.State.PreparingForPlay || oldState == AdEvent.Type.State.ReadyForPlay || oldState == AdEvent.Type.State.WillStartBuffering || oldState == AdEvent.Type.State.DidFinishBuffering) {
            adPlayer?.play()
        }
    }

    override fun setAdapter(adapter: AdBaseManagerAdapter) {
        adBaseManagerAdapter = adapter
    }

    override fun setAdManagerSettings(adManagerSettings: AdManagerSettings?) {
        this.adManagerSettings = adManagerSettings
    }

    /**
     * Replacing the custom data keeps the id of the existing analytics lifecycle. A new lifecycle
     * is created only when none exists yet.
     */
    override fun setAnalyticsCustomData(data: AnalyticsCustomData?) {
        analyticsLifecycle = analyticsLifecycle?.let {
            AnalyticsLifecycle(data, it.id)
        } ?: run {
            AnalyticsLifecycle(data)
        }
    }

    override fun setListener(adManagerListener: AdManagerListener) {
        this.adManagerListener = adManagerListener
    }

    override fun setListener(adBaseManagerListener: AdBaseManagerListener) {
        this.adBaseManagerListener = adBaseManagerListener
    }

    /**
     * Logs a no-prepare event when no ad is active, then always logs the skip and delegates to
     * skipCurrentAd with reporting on.
     */
    override fun skipAd() {
        if (currentAdIndex == -1) {
            AnalyticsEvent(
                "ad-manager-skip-no-prepare",
                "INTEGRATION",
                AnalyticsCollector.Level.INFO,
                mutableMapOf<String, Any>().apply { putAll(defaultAnalyticsParams(null, null)) },
                analyticsLifecycle?.customData?.params?.toMap()
            ).also {
                AdSDK.analytics?.log(it)
            }
        }

        AnalyticsEvent(
            "ad-manager-skip",
            "ADREN",
            AnalyticsCollector.Level.INFO,
            mutableMapOf<String, Any>().apply {
                putAll(defaultAnalyticsParams(ads.getOrNull(currentAdIndex), null))
            },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }

        skipCurrentAd(report = true)
    }

    /**
     * Marks the current ad as failed with a general linear error and treats it as having reached
     * its track end. With an empty queue that is not yet completed, it drives playNextAd to
     * completion instead.
     */
    override fun skipAd(error: Error) {
        if (adPlayer == null) return

        if (currentAdIndex != -1 && currentAdIndex < ads.size) {
            notifyError(error.message, VASTErrorCode.GENERAL_LINEAR_ERROR)
            onSeekToTrackEnd(currentAdIndex)
        } else if (ads.isNullOrEmpty() && !allAdsCompleted) {
            playNextAd()
        }
    }

    /**
     * Records a playback failure. When the message contains a URL, the ad whose media URL matches
     * it exactly is blamed. Otherwise the current ad is blamed. The analytics event keeps only the
     * first 200 characters of the message and defaults the VAST code to GENERAL_LINEAR_ERROR.
     */
    internal fun notifyError(message: String?, vastError: VASTErrorCode?) {
        val errorMessage = message ?: vastError?.errorDescription() ?: "Unknown error"

        var adIndex = currentAdIndex

        var ad = if (message != null) {
            // Find the ad whose media URL appears in the error message
            val urlRegex = Regex(
                "((?:(?:https?|ftp|file)://|www\\.|ftp\\.)(?:\\([-A-Z0-9+&@#/%=~_|$?!:,.]*\\)|[-A-Z0-9+&@#/%=~_|$?!:,.])*(?:\\([-A-Z0-9+&@#/%=~_|$?!:,.]*\\)|[A-Z0-9+&@#/%=~_|$]))",
                setOf(RegexOption.MULTILINE, RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)
            )
            // Only the first URL in the message is used, and it must equal an ad's mediaUrlString
            // exactly. A longer or shorter form of the URL matches nothing.
            val urlMatch = urlRegex.find(message)
            val foundAd = if (urlMatch != null) {
                val url = urlMatch.groupValues.first()
                ads.firstOrNull { it.mediaUrlString == url }
            } else {
                null
            }

            if (foundAd != null) {
                adIndex = ads.indexOf(foundAd)
            }
            foundAd
        } else {
            null
        }

        // A message without a matching URL still falls back to the current ad. With no active ad
        // and no match, only the analytics event is logged.
        if (ad == null && currentAdIndex != -1) {
            ad = ads[currentAdIndex]
        }

        AnalyticsEvent(
            "ad-manager-error",
            "ADREN",
            AnalyticsCollector.Level.ERROR,
            mutableMapOf<String, Any>().apply {
                putAll(defaultAnalyticsParams(ad, null))
                put("error", SDKError.SDKErrorCode.PLAYBACK_ERROR.rawValue.toString())
                put("errorMessage", errorMessage.take(200))
                put("vastError", (vastError ?: VASTErrorCode.GENERAL_LINEAR_ERROR).toInt().toString())
            },
            analyticsLifecycle?.customData?.params?.toMap()
        ).also {
            AdSDK.analytics?.log(it)
        }

        ad?.let {
            // An ad already in PlaybackError is not reported again, so duplicate player errors
            // produce one set of error trackings and callbacks.
            if (adStates[adIndex] != AdEvent.Type.State.PlaybackError) {
                adStates[adIndex] = AdEvent.Type.State.PlaybackError

                impressionsAndTrackingsReporting.reportErrors(
                    this, it, vastError, true
                )

                val error = Error(errorMessage)
                val eventInfo = AdEventInfo(UtilsPhone.getErrorEventTypeFromPlayer(adPlayer), it)
                // Errors for an ad other than the current one, for example a queued ad that failed
                // while preloading, update its state and trackings but do not reach the listeners.
                if (adIndex == currentAdIndex) {
                    adBaseManagerListener?.onEventErrorReceived(this, eventInfo, error)
                    adManagerListener?.onEventErrorReceived(this, it, error)
                    adManagerModuleListeners.forEach {
                        it.onEventErrorReceived(this, eventInfo, error)
                    }
                }
            }
        }
    }

    /**
     * Looks up the URLs registered for the given count in noAdsErrorMap. Each URL gets an EmptyAd
     * event carrying it and a no-ad URL report. A count with no entry does nothing.
     */
    private fun notifyEmptyAd(adsCount: Int) {
        noAdsErrorMap?.get(adsCount)?.let {

            AnalyticsEvent(
                "ad-manager-empty-ad",
                "ADREN",
                AnalyticsCollector.Level.INFO,
                mutableMapOf<String, Any>().apply {
                    putAll(defaultAnalyticsParams(ads.getOrNull(currentAdIndex), null))
                },
                analyticsLifecycle?.customData?.params?.toMap()
            ).also {
                AdSDK.analytics?.log(it)
            }

            for (adURL in it) {
                notifyEvent(
                    AdEventInfo(
                        AdEvent.Type.Other.EmptyAd, null, mapOf(
                            AdEvent.ExtraAdDataKeys.EVENT_NO_AD_URL_KEY.rawValue to adURL
                        )
                    )
                )

                impressionsAndTrackingsReporting.reportNoAdUrls(
                    this, adURL, true
                )
            }
        }
    }

    /**
     * Closes the current ad as Completed, or keeps it as PlaybackError, then advances. Past the
     * last index it reports expected but missing ads and AllAdsCompleted, and detaches from the
     * player. Otherwise it prepares the next ad according to its state.
     */
    private fun playNextAd() {

        if (currentAdIndex in ads.indices) {
            if (adStates[currentAdIndex] == AdEvent.Type.State.PlaybackError) setState(
                state = AdEvent.Type.State.PlaybackError
            )
            else setState(state = AdEvent.Type.State.Completed)
        }

        // Update the adIndex to point the next ad
        if (currentAdIndex == ads.size - 1) {
            // Expected-ads reporting only applies while fewer slots were played than maxAds. For
            // example, with maxAds 4 and two ads, currentAdIndex 1 is below 3. The URLs for count
            // 2 are reported, then the loop emits two EmptyAd events as adsEmptyCount goes from 2
            // to 4.
            if (enableExpectedAdsReporting && maxAds > 0 && currentAdIndex < maxAds - 1) {
                val adsCount = ads.size

                noAdsErrorMap?.get(adsCount)?.let {
                    AnalyticsEvent(
                        "ad-manager-empty-ad",
                        "ADREN",
                        AnalyticsCollector.Level.INFO,
                        mutableMapOf<String, Any>().apply {
                            putAll(defaultAnalyticsParams(ads.getOrNull(currentAdIndex), null))
                        },
                        analyticsLifecycle?.customData?.params?.toMap()
                    ).also {
                        AdSDK.analytics?.log(it)
                    }

                    for (adURL in it) {
                        impressionsAndTrackingsReporting.reportNoAdUrl(
                            this, adURL
                        )
                    }
                }

                var adsEmptyCount = ads.size
                while (adsEmptyCount < maxAds) {
                    notifyEvent(
                        AdEventInfo(AdEvent.Type.Other.EmptyAd, null)
                    )
                    impressionsAndTrackingsReporting.reportEmptyAdUrl(
                        this
                    )
                    adsEmptyCount++
                }
            } else {
                notifyEmptyAd(
                    adsCount = ads.size
                )
            }

            // The index goes back to -1 before AllAdsCompleted is sent. The listener is removed
            // before the player reset, so that reset does not send this manager further callbacks.
            currentAdIndex = -1
            notifyEvent(
                AdEventInfo(AdEvent.Type.State.AllAdsCompleted, null)
            )

            // Clear
            stopMonitoring()

            continuousPlay = null
            allAdsCompleted = true
            adPlayer?.removeListener(this)
            isListeningToAdPlayer = false

            // Reset Ad Player
            adPlayer?.reset()
        } else {
            ++currentAdIndex

            // Check muted state if needed

            var currentDeviceVolume = 5
            AdSDK.applicationContext?.let {
                val audioManager =
                    it.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                currentDeviceVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            }
            currentVolume = currentDeviceVolume

            // The muted baseline is taken on each advance from the player volume and device
            // volume. Later volume changes are compared against it for MUTE and UNMUTE tracking.
            muted = (adPlayer?.volume == 0f || currentVolume == 0)

            // Check the state
            // If we moved to next track without playing the whole current track
            if (adStates[currentAdIndex] == AdEvent.Type.State.NotUsed) {
                sendEventsForCurrentAdState()
                playNextAd()
                return
            } else if (adStates[currentAdIndex] == AdEvent.Type.State.PlaybackError) {
                playNextAd()
                return
            }

            // Update the continuous play tracker for the current ad
            continuousPlay = ContinuousPlayTracker(adPlayer)

            // Clear the impression and quartile reporting sets
            impressionsAndTrackingsReporting.cleanup()
            quartileTracker.cleanup()

            ++startedAdCount

            // The ad's state decides what happens next. A fresh ad is loaded. An ad still
            // preparing counts as buffering. An ad already preloaded and ready reports its Loaded
            // position at once.
            if (ads[currentAdIndex].hasFoundMediaFile) {
                if (adStates[currentAdIndex] == AdEvent.Type.State.Initialized) {
                    adPlayer?.load(ads[currentAdIndex].mediaUrlString ?: "")
                } else if (adStates[currentAdIndex] == AdEvent.Type.State.PreparingForPlay) {
                    continuousPlay?.startBuffering()
                } else if (adStates[currentAdIndex] == AdEvent.Type.State.ReadyForPlay) {
                    quartileTracker.newPositionReached(AdEvent.Type.Position.Loaded)?.let {
                        reportPositions(it)
                    }
                }

                if (onEndedCalled) {
                    onEndedCalled = false
                    if (playRequested)
                        play()
                }
            } else {
                // An ad without a usable media file is failed with FILE_NOT_FOUND. Its state is
                // then overwritten to Unknown before the manager moves on.
                notifyError(null, VASTErrorCode.FILE_NOT_FOUND)
                setState(AdEvent.Type.State.Unknown)
                playNextAd()
            }
        }
    }

    /**
     * Updates and broadcasts the state of the current ad only. With no active ad or an index out
     * of range, nothing changes and no event is sent. DidStartPlaying also marks the ad as
     * started.
     */
    internal fun setState(state: AdEvent.Type.State) {
        if (currentAdIndex in ads.indices) {
            adStates[currentAdIndex] = state
            if (state == AdEvent.Type.State.DidStartPlaying) {
                adStartedPlaying[currentAdIndex] = true
            }
            notifyEvent(AdEventInfo(state, ads[currentAdIndex]))
        }
    }

    /**
     * Marks the current ad DidSkip if it had started, and NotUsed if it had not. With reporting
     * on, it sends the state events and a skip analytics event with playhead and skippability,
     * then asks the player to seek to the track end. Without reporting, onSeekToTrackEnd is called
     * directly.
     */
    private fun skipCurrentAd(report: Boolean) {
        if (adPlayer == null) return

        if (currentAdIndex != -1) {

            if (adStartedPlaying[currentAdIndex]) {
                adStates[currentAdIndex] = AdEvent.Type.State.DidSkip
            } else {
                adStates[currentAdIndex] = AdEvent.Type.State.NotUsed
            }

            if (report) {
                sendEventsForCurrentAdState()

                AnalyticsEvent(
                    "ad-manager-skip-ad",
                    "ADREN",
                    AnalyticsCollector.Level.INFO,
                    mutableMapOf<String, Any>().apply {
                        putAll(defaultAnalyticsParams(ads.getOrNull(currentAdIndex), null))
                        adPlayer?.let {
                            put("playhead", it.currentTime.toMillisecondsTimestamp())
                        }
                        put("skippable", ads.getOrNull(currentAdIndex)?.skipOffset != null)
                    },
                    analyticsLifecycle?.customData?.params?.toMap()
                ).also {
                    AdSDK.analytics?.log(it)
                }

            }

            // Once every ad has completed, there is no track left to end, so no seek happens.
            if (!allAdsCompleted) {
                if (report) adPlayer?.seekToTrackEnd() else onSeekToTrackEnd(currentAdIndex)
            }

        } else if (ads.isNullOrEmpty() && !allAdsCompleted) {
            playNextAd()
        }
    }
}
