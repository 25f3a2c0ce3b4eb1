/*
 * Stand-in for the ad SDK's own ad player (com.obleno.player), which is not in the first commit and
 * not on any registry: a player (renderer) is not rebuilt. It keeps the queue and the play state,
 * tells its listeners what happens, and counts play time by the clock; it plays no audio.
 */
package com.obleno.player

import android.os.SystemClock
import com.obleno.common.AdPlayer
import com.obleno.common.macro.PlayerCapabilities
import com.obleno.common.macro.PlayerState

class InternalAdPlayer : AdPlayer {
    private val listeners = LinkedHashSet<AdPlayer.Listener>()
    private val queue = ArrayList<String>()
    private var status = AdPlayer.Status.IDLE
    private var positionMs = 0L
    private var playingSinceMs = 0L
    var loadedUrl: String? = null
        private set

    override val currentTime: Double
        get() = (positionMs + if (status == AdPlayer.Status.PLAYING) SystemClock.uptimeMillis() - playingSinceMs else 0) / 1000.0
    override val volume: Float = 1f
    override val duration: Double? = null
    override val playerCapabilities: List<PlayerCapabilities>? = null
    override val playerState: List<PlayerState>? = null

    override fun status() = status

    override fun addListener(listener: AdPlayer.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AdPlayer.Listener) {
        listeners.remove(listener)
    }

    override fun seekTo(position: Double) {
        positionMs = (position * 1000).toLong()
        playingSinceMs = SystemClock.uptimeMillis()
    }

    override fun enqueue(url: String, index: Int) {
        queue.add(index.coerceIn(0, queue.size), url)
    }

    override fun dequeue(index: Int) {
        if (index in queue.indices) queue.removeAt(index)
    }

    override fun load(url: String) {
        loadedUrl = url
        positionMs = 0
        status = AdPlayer.Status.IDLE
        listeners.toList().forEach { it.onLoading(null) }
        listeners.toList().forEach { it.onLoadingFinished(null) }
    }

    override fun play() {
        val resumed = status == AdPlayer.Status.PAUSED
        status = AdPlayer.Status.PLAYING
        playingSinceMs = SystemClock.uptimeMillis()
        listeners.toList().forEach { if (resumed) it.onResume() else it.onPlay() }
    }

    override fun pause() {
        positionMs = (currentTime * 1000).toLong()
        status = AdPlayer.Status.PAUSED
        listeners.toList().forEach { it.onPause() }
    }

    override fun reset() {
        status = AdPlayer.Status.IDLE
        positionMs = 0
        queue.clear()
        loadedUrl = null
    }

    override fun seekToTrackEnd() {
        positionMs = 0
        status = AdPlayer.Status.IDLE
        listeners.toList().forEach { it.onSeekToTrackEnd(queue.indexOf(loadedUrl)) }
    }

    override fun setCacheAssetsHint(cacheAssets: Boolean) {
    }

    override fun setEnqueueEnabledHint(enqueueEnabled: Boolean) {
    }
}
