/*
 * Stand-in for Google User Messaging Platform, which no registry serves: a consent service is not
 * rebuilt. Only the members the app calls; the consent form is a plain dialog and its answer is
 * kept in the default SharedPreferences under the IAB TCF keys, the consent string built with the
 * IAB's encoder (com.iabtcf:iabtcf-encoder).
 */
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.iabtcf.encoder.TCStringEncoder;

import java.time.Instant;

public final class UserMessagingPlatform {

    /** 1 once the user has answered the form. */
    static final String KEY_GDPR_APPLIES = "IABTCF_gdprApplies";
    /** One character per purpose: 1 consented, 0 refused. */
    static final String KEY_PURPOSE_CONSENTS = "IABTCF_PurposeConsents";
    /** The TCF v2 consent string of the answer. */
    static final String KEY_TC_STRING = "IABTCF_TCString";
    private static final String ALL_PURPOSES = "1111111111";
    private static final String NO_PURPOSES = "0000000000";

    private UserMessagingPlatform() {
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    private static boolean isAnswered(Context context) {
        return preferences(context).contains(KEY_PURPOSE_CONSENTS);
    }

    public static ConsentInformation getConsentInformation(final Context context) {
        return new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                                 OnConsentInfoUpdateSuccessListener onSuccess,
                                                 OnConsentInfoUpdateFailureListener onFailure) {
                activity.runOnUiThread(onSuccess::onConsentInfoUpdateSuccess);
            }

            @Override
            public boolean canRequestAds() {
                return isAnswered(context);
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (isAnswered(activity))
            listener.onConsentFormDismissed(null);
        else
            showForm(activity, listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, listener);
    }

    private static void showForm(final Activity activity, final ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity.isFinishing())
            return;
        new AlertDialog.Builder(activity)
                .setTitle("Twoja prywatność")
                .setMessage("Czy zgadzasz się na przechowywanie informacji na urządzeniu i przetwarzanie danych w celu wyświetlania reklam?")
                .setCancelable(false)
                .setPositiveButton("Zgadzam się", (dialog, which) -> answer(activity, true, listener))
                .setNegativeButton("Nie zgadzam się", (dialog, which) -> answer(activity, false, listener))
                .show();
    }

    /** The answer as a TCF v2 consent string, created and updated now, in Polish. */
    private static String tcString(boolean consent) {
        Instant now = Instant.now();
        TCStringEncoder.Builder builder = TCStringEncoder.newBuilder()
                .version(2)
                .created(now)
                .lastUpdated(now)
                .consentLanguage("PL");
        for (int purpose = 1; consent && purpose <= ALL_PURPOSES.length(); purpose++)
            builder.addPurposesConsent(purpose);
        return builder.encode();
    }

    private static void answer(Context context, boolean consent, ConsentForm.OnConsentFormDismissedListener listener) {
        preferences(context).edit()
                .putInt(KEY_GDPR_APPLIES, 1)
                .putString(KEY_PURPOSE_CONSENTS, consent ? ALL_PURPOSES : NO_PURPOSES)
                .putString(KEY_TC_STRING, tcString(consent))
                .apply();
        listener.onConsentFormDismissed(null);
    }
}
