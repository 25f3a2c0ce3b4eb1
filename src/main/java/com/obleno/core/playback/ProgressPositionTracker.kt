/*
 * Keeps the ad's playback positions, the defaults plus progress offsets from its tracking events,
 * in one sorted list with a cursor at the last one reached. addProgressPositions runs once per ad.
 * Named positions and play-head times then move the same cursor forward, and each returns the
 * slice newly passed. cleanup resets both before the next ad.
 */
package com.obleno.core.playback

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.adFetcher.model.Tracking
import com.ad.core.module.AdDataForModules

internal class ProgressPositionTracker() {
    var positions: List<AdEvent.Type.Position> = AdEvent.Type.Position.defaultPositions()
    /**
     * Index in positions of the last position reported; -1 while none has been.
     */
    var lastReachedIndex: Int = -1
    internal fun addProgressPositions(ad: AdDataForModules, adDuration: Double) {
        val trackingEvents = ad.trackingEvents(Tracking.EventType.PROGRESS, Tracking.MetricType.LINEAR_AD_METRIC)
        if (trackingEvents.isEmpty()) {
            return
        }
        val progressPositions = trackingEvents.map {
            when (val offsetType = it.offsetType()) {
                is Tracking.OffsetType.Time -> {
                    if (adDuration > 0) {
                        // Time offsets become fractions of the ad, so 15 s of a 30 s ad gives 0.5;
                        // without a known duration they are dropped.
                        AdEvent.Type.Position.Progress(offsetType.value / adDuration)
                    } else {
                        null
                    }
                }

                is Tracking.OffsetType.Percent -> {
                    // Percent offsets scale to a fraction, so 25 becomes 0.25.
                    AdEvent.Type.Position.Progress(offsetType.value / 100)
                }

                else -> {
                    null
                }
            }
        }.filterNotNull()
            .filter {
                when (it) {
                    is AdEvent.Type.Position.Progress -> it.position in 0.0..1.0
                    else -> true
                }
            }

        // The merged list is re-sorted with PositionComparator; both reach methods slice by index
        // and rely on this order.
        positions = (positions + progressPositions).sortedWith(PositionComparator())
    }
    internal fun cleanup() {
        positions = AdEvent.Type.Position.defaultPositions()
        lastReachedIndex = -1
    }

    // Returns the positions passed since the last reached one, up to and including newPosition.
    internal fun newPositionReached(newPosition: AdEvent.Type.Position): List<AdEvent.Type.Position>? {

        val newPositionIndex = positions.indexOfFirst { it == newPosition }
        // Unknown positions and positions at or behind the cursor give null, so a repeated report
        // of a passed position returns nothing.
        if (newPositionIndex != -1 && lastReachedIndex < newPositionIndex) {
            val oldLastIndex = lastReachedIndex
            lastReachedIndex = newPositionIndex
            return positions.subList(oldLastIndex + 1, newPositionIndex + 1)
        }
        return null
    }

    // Returns the positions whose fire time has been passed by the play head since the last call.
    internal fun playHeadChanged(playHead: Double): List<AdEvent.Type.Position>? {
        // Example: with fire times 0, 7.5 and 15, the cursor at 0 and a play head of 16, the loop
        // advances to index 2 and returns the second and third positions.
        if (lastReachedIndex < 0 || playHead > positions[lastReachedIndex].whenToFire()) {
            val oldLastIndex = lastReachedIndex

            while (lastReachedIndex + 1 < positions.size && positions[lastReachedIndex + 1].whenToFire() <= playHead) {
                lastReachedIndex++
            }
            // Nothing new was due, so the method returns null rather than an empty list.
            if (oldLastIndex == lastReachedIndex) {
                return null
            }
            return positions.subList(oldLastIndex + 1, lastReachedIndex + 1)
        }
        return null
    }

}
