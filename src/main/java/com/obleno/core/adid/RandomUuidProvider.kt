/*
 * Supplies a new random UUID string on each call, through a shared instance.
 */
package com.obleno.core.adid

import java.util.UUID

class RandomUuidProvider : Function0<String> {
    override fun invoke(): String = UUID.randomUUID().toString()

    companion object {
        val instance = RandomUuidProvider()
    }
}
