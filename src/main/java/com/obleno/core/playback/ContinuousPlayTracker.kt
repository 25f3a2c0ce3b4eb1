/*
 * Measures how long an ad has really played by comparing the player's playhead with elapsed
 * uptime, less time spent buffering. A recording is opened by startRecordingContinuousPlay, and
 * buffering spans are bracketed by startBuffering and stopBuffering. checkNow returns the playhead
 * offset since the recording began, or null after a full reset when the two clocks drift apart or
 * no recording exists. Times are seconds, from uptime milliseconds divided by 1000.
 */
package com.obleno.core.playback

import com.obleno.common.AdPlayer
import com.obleno.common.Utils
import kotlin.math.abs

class ContinuousPlayTracker(private val player: AdPlayer?) {
    private var bufferCount: Int = 0
    private var playedSeconds: Double = 0.0
    private var bufferedSeconds: Double = 0.0
    private var playheadStart: Double? = null
    private var uptimeStart: Double? = null
    private var bufferStart: Double? = null

    internal fun startRecordingContinuousPlay(playhead: Double = 0.0) {
        // A recording already in progress is left untouched.
        if (playheadStart == null && uptimeStart == null) {
            player?.let {
                // Backdating both starts by playhead makes the recording act as if it began that
                // many seconds earlier.
                playheadStart = it.currentTime - playhead
                uptimeStart = (Utils.getUptimeMillis() / 1000.0) - playhead
            } ?: run {
                // Without a player the playhead argument is ignored.
                playheadStart = 0.0
                uptimeStart = Utils.getUptimeMillis() / 1000.0
            }
        }
    }

    internal fun checkNow(): Double? {
        val startPlayhead = playheadStart
        val playhead = player?.currentTime

        val intervalStart = uptimeStart
        val bufferStart = bufferStart
        val uptimeNow = Utils.getUptimeMillis() / 1000.0
        var elapsed = playedSeconds
        var buffered = bufferedSeconds

        // Elapsed time includes the open interval, and an open buffer span counts only while an
        // interval is open.
        intervalStart?.let {
            elapsed += (uptimeNow - it)
            bufferStart?.let {
                buffered += (uptimeNow - it)
            }
        }

        if (startPlayhead != null && playhead != null) {
            val playHeadTime = playhead - startPlayhead
            // The playhead drifted from the measured play time: restart the recording
            val difference = playHeadTime - (elapsed - buffered)
            // Tolerance grows 0.05 s per buffering event: with 2 buffers it is 0.8, so a playhead
            // of 10.0 against 9.0 s of unbuffered play, a gap of 1.0, resets.
            val threshold = (bufferCount * 0.05) + 0.7
            val largeDifference = abs(difference) > threshold
            if (largeDifference) {
                playheadStart = null
                uptimeStart = null
                this.bufferStart = null
                playedSeconds = 0.0
                bufferedSeconds = 0.0
                bufferCount = 0
                if (player?.status() == AdPlayer.Status.PLAYING) {
                    startRecordingContinuousPlay()
                }
                return null
            }
            return playHeadTime
        }
        // Reached with no recording or no player, so checkNow always returns null without a
        // player.
        playheadStart = null
        uptimeStart = null
        this.bufferStart = null
        playedSeconds = 0.0
        bufferedSeconds = 0.0
        bufferCount = 0

        if (player?.status() == AdPlayer.Status.PLAYING) {
            startRecordingContinuousPlay()
        }
        return null
    }

    /**
     * Folds the played playhead span into playedSeconds and closes the interval, adding 0 with no
     * player; buffered time is kept.
     */
    internal fun stopRecordingContinuousPlay() {
        if (playheadStart == null || uptimeStart == null) {
            return
        }

        playheadStart?.let {
            playedSeconds += (player?.currentTime ?: it) - it
            playheadStart = null
            uptimeStart = null
            bufferCount = 0
        }
    }

    internal fun startBuffering() {
        // Opens a buffer span only while recording and one at a time; each span widens the drift
        // tolerance in checkNow.
        if ((playheadStart != null || uptimeStart != null) && bufferStart == null) {
            bufferStart = Utils.getUptimeMillis() / 1000.0
            bufferCount++
        }
    }

    internal fun stopBuffering() {
        if (playheadStart == null && uptimeStart == null) {
            return
        }

        // The closed span is added to bufferedSeconds, which checkNow subtracts from elapsed time.
        bufferStart?.let {
            bufferedSeconds += (Utils.getUptimeMillis() / 1000.0) - it
            bufferStart = null
        }
    }

    companion object
}
