/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.adFetcher.model

/** An ad as the ad server described it: media, length, trackers. */
class Ad(
    val id: String?,
    val mediaUrl: String? = null,
    val duration: Double? = null,
    val trackings: List<Tracking> = emptyList(),
    val impressions: List<String> = emptyList(),
    val inLine: InLine? = null,
    val adType: AdType? = null,
    val skipOffset: Double? = null,
    /** Where an ad break starts in a podcast stream, in seconds. */
    val position: Double? = null,
) {
    enum class AdType { AUDIO, VIDEO }

    class InLine(val adServingId: String?)
}

/** A tracker of an ad: the URL to call when its event happens. */
class Tracking(
    val url: String,
    val eventType: EventType,
    val metricType: MetricType = MetricType.LINEAR_AD_METRIC,
    private val offset: OffsetType? = null,
) {
    enum class EventType { PROGRESS, MUTE, UNMUTE }

    enum class MetricType { LINEAR_AD_METRIC }

    sealed class OffsetType {
        class Time(val value: Double) : OffsetType()
        class Percent(val value: Double) : OffsetType()
    }

    fun offsetType(): OffsetType? = offset
}
