/*
 * Drives the settings screen in a simulated Android environment and checks two behaviours.
 * Flipping one push switch writes that preference and starts the registration service exactly
 * once. The privacy row opens a browser view, and the consent row opens a dialog whose answers are
 * written to the default shared preferences. The registrations() helper consumes the
 * started-service queue, so each call counts only the starts since the previous call. Each test
 * calls TestApp.start() before building the activity.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Switch;

import com.tramsun.libs.prefcompat.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.services.RegistrationTokenIntentService;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** How many times the registration service was started since the last call. */
    private static int registrations() {
        // The loop runs until getNextStartedService returns null, so it empties the queue.
        // Services of other classes are removed too but not counted, so they cannot leak into a
        // later count.
        int count = 0;
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (started.getComponent().getClassName().equals(RegistrationTokenIntentService.class.getName()))
                count++;
        return count;
    }

    @Test
    public void aPushSwitchIsSavedAndTheSubscriptionRefreshed() throws Exception {
        TestApp.start();
        // Turning off only the recommended flag before launch gives the screen a mixed state: the
        // guest switch is on and the recommended switch is off.
        Pref.putBoolean("PREF_PUSH_RECOMMENDED", false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch guest = settings.findViewById(R.id.settings_switch_guest);
        assertTrue(guest.isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.settings_switch_recommended)).isChecked());
        // A count of zero right after launch shows that the later start comes from the click
        // alone.
        assertEquals(0, registrations());

        guest.performClick();

        // Each read uses the opposite of the expected value as its default, so a missing key fails
        // the check. Urgent stays true, which shows that the click changed only the guest flag.
        assertFalse(Pref.getBoolean("PREF_PUSH_GUEST", true));
        assertTrue(Pref.getBoolean("PREF_PUSH_URGENT", false));
        assertEquals(1, registrations());
    }

    @Test
    public void privacyOpensTheBrowserAndConsentOptionsOpenTheConsentForm() throws Exception {
        TestApp.start();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Application application = RuntimeEnvironment.getApplication();

        // The privacy row starts an external VIEW intent rather than an in-app screen.
        settings.findViewById(R.id.settings_privacy).performClick();
        Intent browser = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.newsportal.example/polityka-prywatnosci", browser.getDataString());

        settings.findViewById(R.id.settings_ump).performClick();
        // Accepting in the consent dialog must leave a non-empty TC string in the default
        // preferences.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition is true at once, so the read below depends only on what waitUntil does
        // before its first check.
        TestApp.waitUntil(() -> true);
        String consented = PreferenceManager.getDefaultSharedPreferences(application).getString("IABTCF_TCString", "");
        assertFalse(consented.isEmpty());

        settings.findViewById(R.id.settings_ump).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.waitUntil(() -> true);
        // After refusal the purpose-consent string is all zeros, and the TC string is still
        // present but differs from the accepted one. This lets the test tell the two answers
        // apart.
        assertEquals("0000000000", PreferenceManager.getDefaultSharedPreferences(application).getString("IABTCF_PurposeConsents", null));
        String refused = PreferenceManager.getDefaultSharedPreferences(application).getString("IABTCF_TCString", "");
        assertFalse(refused.isEmpty());
        assertNotEquals(consented, refused);
    }
}
