/*
 * Stand-in for the ad SDK (com.obleno.core), whose part here is not in the first commit and not on
 * any registry: an ad service is not rebuilt. Only the members the ad-SDK code calls.
 */
package com.obleno.core.zc.model

class ZCConfig(
    val modules: Map<String, Any?> = emptyMap(),
    val general: General = General(),
    val podcast: Podcast = Podcast(),
) {
    class General(val sessionIdLifetime: Int? = null, val userAgentType: String? = null)

    class Podcast(val rad: Rad = Rad())

    class Rad(val enabled: Boolean = true)
}
