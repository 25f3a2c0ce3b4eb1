package pl.obsalix.rmf24.helpers;

import android.app.Application;
import android.util.Log;

/**
 * Odslony ekranow dla statystyk. Ta wersja nie ma SDK analityki, wiec odslony trafiaja do logu.
 */
public class AnalyticsHelper {
    private static final String TAG = "Analytics";

    public static void sendScreenView(Application application, String screenName) {
        Log.i(TAG, "screen view: " + screenName);
    }
}
