package com.obleno

import com.ad.core.adBaseManager.AdBaseManagerListener
import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules

/** What an ad manager tells its listener: events as "Type ad-id" ("-" without an ad), and errors. */
class EventRecorder : AdBaseManagerListener {
    val events = ArrayList<String>()
    val errors = ArrayList<String>()

    override fun onEventReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent) {
        val type = event.type
        events.add((if (type is Enum<*>) type.name else type.javaClass.simpleName) + " " + (event.ad?.id ?: "-"))
    }

    override fun onEventErrorReceived(adBaseManager: AdBaseManagerForModules, event: AdEvent, error: Error) {
        errors.add(error.message + " " + event.ad?.id)
    }
}
