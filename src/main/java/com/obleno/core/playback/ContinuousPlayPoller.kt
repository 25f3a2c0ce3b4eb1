/*
 * Re-runs the owner's checks each period through its main handler, holding the owner weakly so
 * polling stops once it is collected.
 */
package com.obleno.core.playback

import java.lang.ref.WeakReference

internal class ContinuousPlayPoller(private val ownerRef: WeakReference<AdPlaybackTracker>) : Runnable {

    override fun run() {
        ownerRef.get()?.apply {
            checkNow()
            checkVolume()
            mainHandler.postDelayed(this@ContinuousPlayPoller, AdPlaybackTracker.VERIFICATION_PERIOD)

        } ?: return
    }
}
