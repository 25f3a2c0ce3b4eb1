/*
 * Part of the stand-in for Google Mobile Ads (play-services-ads): how every ad load here ends.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdsStandIn {

    private AdsStandIn() {
    }

    /** Delivers the answer on the main thread, as the real SDK does. */
    public static void answerNoFill(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.");
    }
}
