/*
 * Stand-in for the ad SDK's core (com.ad.core), which is not in the first commit and not on any
 * registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.ad.core.adBaseManager

import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules

/** One event of an ad manager: a state, a position reached in an ad, or another happening. */
interface AdEvent {
    val type: Type
    val ad: AdDataForModules?
    val extraAdData: Map<String, Any>?

    interface Type {
        enum class State : Type {
            Unknown, Initialized, PreparingForPlay, ReadyForPlay, FirstAdWillInitialize, DidStartPlaying,
            DidResumePlaying, DidPausePlaying, WillStartBuffering, DidFinishBuffering, DidFinishPlaying,
            DidSkip, NotUsed, Completed, AllAdsCompleted, PlaybackError, AdUpdated
        }

        enum class Other : Type { Prepare, AdAdded, AdRemoved, VolumeChanged, Error, EmptyAd }

        /** A point in an ad, as a fraction of its duration. */
        sealed class Position(private val fraction: Double) : Type {
            fun whenToFire(): Double = fraction

            override fun toString(): String = javaClass.simpleName

            object Loaded : Position(0.0)
            object FirstQuartile : Position(0.25)
            object Midpoint : Position(0.5)
            object ThirdQuartile : Position(0.75)
            object Complete : Position(1.0)
            data class Progress(val position: Double) : Position(position)

            companion object {
                fun defaultPositions(): List<Position> = listOf(Loaded, FirstQuartile, Midpoint, ThirdQuartile, Complete)
            }
        }
    }

    enum class ExtraAdDataKeys(val rawValue: String) {
        EVENT_VOLUME_KEY("volume"), EVENT_DELAY_KEY("delay"), EVENT_NO_AD_URL_KEY("noAdUrl")
    }
}

enum class AdFormat { NORMAL }

/** What an integrator attaches to a manager; nothing of it is read here. */
interface AdBaseManagerAdapter

interface AdBaseManagerListener {
    fun onEventReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent)

    fun onEventErrorReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent, error: Error)
}
