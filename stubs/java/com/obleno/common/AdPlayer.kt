/*
 * Stand-in for the ad SDK's common part (com.obleno.common), which is not in the first commit and
 * not on any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.common

import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState

/** A player of ads, as the ad managers drive it. Times are in seconds. */
interface AdPlayer {
    val currentTime: Double
    val volume: Float
    val duration: Double?
    val playerCapabilities: List<PlayerCapabilities>?
    val playerState: List<PlayerState>?

    fun status(): Status

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    fun seekTo(position: Double)

    fun enqueue(url: String, index: Int)

    fun dequeue(index: Int)

    fun load(url: String)

    fun play()

    fun pause()

    fun reset()

    fun seekToTrackEnd()

    fun setCacheAssetsHint(cacheAssets: Boolean)

    fun setEnqueueEnabledHint(enqueueEnabled: Boolean)

    enum class Status { IDLE, PLAYING, PAUSED }

    interface Listener {
        fun onBuffering()

        fun onBufferingFinished()

        fun onEnded()

        fun onError(error: String)

        fun onLoading(timeout: Int?)

        fun onLoadingFinished(durationMS: Int?)

        fun onPause()

        fun onPlay()

        fun onResume()

        fun onSeekToTrackEnd(index: Int)

        fun onVolumeChanged(volume: Float)

        fun onSkipAd(error: Error) {}

        fun onTrackChanged(newTimeMS: Int) {}
    }
}
