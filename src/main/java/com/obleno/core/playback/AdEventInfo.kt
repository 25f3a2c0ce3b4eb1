package com.obleno.core.playback

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdDataForModules

/**
 * An event of an ad manager; the ad is null for events of the whole session.
 */
internal class AdEventInfo(
    override val type: AdEvent.Type,
    override val ad: AdDataForModules?,
    override val extraAdData: Map<String, Any>? = null
) : AdEvent
