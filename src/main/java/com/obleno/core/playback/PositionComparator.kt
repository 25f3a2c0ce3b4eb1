/*
 * Sorts ad event positions in ascending order of their whenToFire value; equal values compare as
 * 0.
 */
package com.obleno.core.playback

import com.ad.core.adBaseManager.AdEvent

/**
 * Orders positions by when they fire.
 */
internal class PositionComparator : Comparator<AdEvent.Type.Position> {
    override fun compare(first: AdEvent.Type.Position, second: AdEvent.Type.Position): Int =
        first.whenToFire().compareTo(second.whenToFire())
}
