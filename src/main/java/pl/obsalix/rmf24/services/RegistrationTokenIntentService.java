/*
 * Registers the device for push messages: on each intent it builds a registration URL from the
 * device id, application id, Firebase token and three notification preferences, and sends it with
 * one GET through InternetHelper.
 */
package pl.obsalix.rmf24.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tramsun.libs.prefcompat.Pref;

import pl.obsalix.rmf24.BuildConfig;
import pl.obsalix.rmf24.core.Constants;
import pl.obsalix.rmf24.helpers.InternetHelper;

/**
 * Rejestruje urzadzenie do powiadomien push: token Firebase i trzy grupy powiadomien z ustawien.
 */
public class RegistrationTokenIntentService extends IntentService {
    private static final String TAG = "RegistrationToken";

    public RegistrationTokenIntentService() {
        super("RegistrationTokenIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService runs this on a worker thread, so the blocking token wait and the download
        // are allowed here.
        String url = Uri.parse("https://push.radio.example/register.php").buildUpon()
                .appendQueryParameter("did", Constants.DEVICE_ID)
                .appendQueryParameter("appid", BuildConfig.APPLICATION_ID)
                .appendQueryParameter("token", getToken())
                .appendQueryParameter("pcu", flag("PREF_PUSH_URGENT"))
                .appendQueryParameter("pcr", flag("PREF_PUSH_RECOMMENDED"))
                .appendQueryParameter("pcg", flag("PREF_PUSH_GUEST"))
                .build().toString();
        // The response body is ignored; a failure is only logged.
        if (InternetHelper.downloadTextFile(url) == null)
            Log.w(TAG, "registration failed");
    }

    private static String flag(String key) {
        // An unset preference counts as enabled, so a fresh install asks for all three groups.
        return Pref.getBoolean(key, true) ? "1" : "0";
    }

    /**
     * Token Firebase; bez skonfigurowanego projektu Firebase pusty.
     */
    private String getToken() {
        // Without an initialized FirebaseApp the registration still goes out, with an empty token.
        if (FirebaseApp.getApps(this).isEmpty())
            return "";
        try {
            return Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (Exception e) {
            Log.w(TAG, "no token", e);
            return "";
        }
    }
}
