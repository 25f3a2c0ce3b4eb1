/*
 * Sends one Gemius audience event per call, with the page name as the event's page extra
 * parameter.
 */
package pl.obsalix.rmf24.helpers;

import android.content.Context;

import com.gemius.sdk.audience.AudienceEvent;

public class GemiusHelper {

    public static void sendPageViewEvent(Context context, String pageName) {
        AudienceEvent event = new AudienceEvent(context);
        event.addExtraParameter("page", pageName);
        event.sendEvent();
    }
}
