/*
 * Stand-in for the Gemius SDK, which is not on any registry: an audience-measurement service is not
 * rebuilt. Only the members the app calls; hits are recorded to the log (tag "Gemius").
 */
package com.gemius.sdk.audience;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AudienceEvent {

    private final Context _context;
    private final Map<String, String> _parameters = new LinkedHashMap<>();

    public AudienceEvent(Context context) {
        _context = context;
    }

    public void addExtraParameter(String name, String value) {
        _parameters.put(name, value);
    }

    public void sendEvent() {
        Log.i("Gemius", "page view from " + _context.getPackageName() + " " + _parameters);
    }
}
