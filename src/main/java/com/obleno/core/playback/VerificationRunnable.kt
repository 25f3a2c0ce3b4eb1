package com.obleno.core.playback

/**
 * The runnable that repeats a tracker's checks while an ad plays.
 */
internal typealias VerificationRunnable = ContinuousPlayPoller
