/*
 * Stand-in for the Gemius SDK, which is not on any registry: an audience-measurement service is not
 * rebuilt. Only the members the app calls; hits are recorded to the log (tag "Gemius").
 */
package com.gemius.sdk;

import android.content.Context;
import android.os.Build;

public final class Config {

    public interface UserAgentCallback {
        void onUserAgentResolved(String userAgent);
    }

    private Config() {
    }

    public static String getSdkUserAgent(Context context) {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") "
                + context.getPackageName();
    }

    public static void getSdkUserAgent(Context context, UserAgentCallback callback) {
        callback.onUserAgentResolved(getSdkUserAgent(context));
    }
}
