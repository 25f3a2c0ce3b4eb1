package com.obleno.core.podcast

import com.obleno.core.adbreak.PodcastAdData

/**
 * Orders ad breaks by their position in the podcast; a break without a position comes first.
 */
internal class PodcastAdBreakComparator : Comparator<PodcastAdData> {
    override fun compare(first: PodcastAdData, second: PodcastAdData) =
        compareValues(first.position, second.position)
}
