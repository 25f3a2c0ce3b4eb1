/*
 * Base for tracking ad playback: a runnable posted on the main looper polls the continuous-play
 * tracker for the playhead. It turns the playhead into a fraction of the current ad's duration and
 * reports crossed positions and ad states as events and trackings. Subclasses supply the poller,
 * the continuous-play tracker, the firing check and event delivery. currentAdIndex, adDurations
 * and adStates are indexed like adsList and shared by all reporting methods.
 */
package com.obleno.core.playback

import android.os.Handler
import android.os.Looper
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adBaseManager.AdFormat
import com.ad.core.adBaseManager.internal.ImpressionsAndTrackingsReporting
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

internal abstract class AdPlaybackTracker(val adsList: MutableList<AdDataForModules>) : MonitoringControl, AdBaseManagerForModules {

    /**
     * Only NORMAL-format ads are exposed here, while every index in this class refers to the
     * unfiltered adsList.
     */
    override val ads get() = adsList.filter { it.adFormat == AdFormat.NORMAL }
    abstract override var continuousPlay: ContinuousPlayTracker?
    override var impressionsAndTrackingsReporting: ImpressionsAndTrackingsReporting = ImpressionsAndTrackingsReporting()

    internal val quartileTracker = ProgressPositionTracker()
    /**
     * -1 means no current ad; the reporting methods then return without doing anything.
     */
    internal var currentAdIndex: Int = -1
    /**
     * Durations learned during playback, by ad index; a null or missing entry falls back to the ad
     * data.
     */
    internal val adDurations = ArrayList<Double?>()
    internal val adStates = ArrayList<AdEvent.Type.State>()

    abstract val verificationRunnable: ContinuousPlayPoller
    internal val mainHandler = Handler(Looper.getMainLooper())

    internal val isVerificationRunning = AtomicBoolean(false)

    open fun checkVolume() { }

    abstract fun isAdFiringEnabled(index: Int): Boolean
    abstract fun notifyEvent(event: AdEvent)

    /**
     * Return duration of running ad, either obtained during the process or due to assumption from adDataForModules.
     */
    internal fun getCurrentAdDuration(): Double {
        if (currentAdIndex == -1) {
            return 0.0
        }
        // Example: with no learned duration at index 1 and ad data giving 30.0, the result is
        // 30.0; with neither, 0.0.
        return adDurations.getOrNull(currentAdIndex) ?: adsList.getOrNull(currentAdIndex)?.duration ?: 0.0
    }

    /**
     * Report state of current ad.
     */
    internal fun sendEventsForCurrentAdState() {
        if (currentAdIndex == -1) {
            return
        }

        // A missing ad or state at the index ends the report silently.
        val ad = adsList.getOrNull(currentAdIndex) ?: return
        val adState = adStates.getOrNull(currentAdIndex) ?: return
        val firingEnabled = isAdFiringEnabled(currentAdIndex)
        // Listeners are notified before the trackings for the same state are reported.
        notifyEvent(AdEventInfo(adState, ad))
        impressionsAndTrackingsReporting.reportTrackings(this, ad, adState, firingEnabled)
    }

    /**
     * Report position events
     */
    internal fun reportPositions(positions: List<AdEvent.Type.Position>) {
        // The index is read once, so every position in the batch is reported for the same ad.
        val index = currentAdIndex
        val ad = adsList.getOrNull(index) ?: return
        positions.forEach { position ->
            notifyEvent(AdEventInfo(position, ad))
            impressionsAndTrackingsReporting.reportTrackings(this, ad, getCurrentAdDuration(), position, isAdFiringEnabled(index))
        }
    }

    /**
     * Check quartiles fired during playing of current ad.
     */
    fun checkCurrentAdQuartiles(position: Double) {
        if (currentAdIndex == -1) {
            return
        }

        val duration = getCurrentAdDuration()
        // A zero or negative duration gives no usable ratio, so nothing is reported.
        if (duration <= 0.0) {
            return
        }

        // A position close enough to the duration counts as complete
        val transformedPosition = if (abs(position - duration) < COMPLETE_QUARTILE_TOLERANCE) 1.0 else position / duration
        quartileTracker.playHeadChanged(transformedPosition)?.let {
            reportPositions(it)
        }
    }

    /**
     * A null playhead from the continuous-play tracker, meaning no recording or a reset, skips the
     * quartile check.
     */
    internal fun checkNow() = continuousPlay?.checkNow()?.let {
        checkCurrentAdQuartiles(it)
    }

    internal fun onRun() {
        checkNow()
        checkVolume()
    }

    override fun startMonitoring() {
        if (isVerificationRunning.get()) {
            return
        }

        // Handler posts run once, so only the first run is scheduled here, 500 ms later; any
        // repeat must come from the runnable.
        mainHandler.postDelayed(verificationRunnable, VERIFICATION_PERIOD)
        // The flag makes further start calls no-ops until stopMonitoring clears it.
        isVerificationRunning.set(true)
    }

    override fun stopMonitoring() {
        if (!isVerificationRunning.get()) {
            return
        }

        // Removes any pending post of the runnable so no further polling runs.
        mainHandler.removeCallbacks(verificationRunnable)
        isVerificationRunning.set(false)
    }

    companion object {
        /**
         * Measured in the same units as position and duration.
         */
        const val COMPLETE_QUARTILE_TOLERANCE = 0.3
        const val VERIFICATION_PERIOD = 500L
    }
}
