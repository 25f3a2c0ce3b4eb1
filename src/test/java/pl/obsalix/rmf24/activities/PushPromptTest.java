/*
 * Robolectric tests of the first-run push prompt and the consent form on the main screen. The
 * tests click the prompt's buttons and feed the notification permission answer back by hand.
 * Results are read from the three Pref group flags, PREF_PUSH_AGREE, the registration request
 * logged by the stub server, the stored IABTCF_TCString and the cookie set for article pages.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;

import androidx.appcompat.app.AlertDialog;

import com.tramsun.libs.prefcompat.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.core.Constants;
import stubserver.FeedServer;
import stubserver.Host;

@RunWith(RobolectricTestRunner.class)
public class PushPromptTest {

    /**
     * Cast to the AppCompat dialog type. One test expects null here once the prompt is no longer
     * shown.
     */
    private static AlertDialog prompt() {
        return (AlertDialog) TestApp.dialog("Chcesz otrzymywać informacje");
    }

    /** Answers the system's permission dialog, as Android would deliver the answer. */
    private static void answerPermission(MainActivity main, boolean grant) {
        // The last request must be for POST_NOTIFICATIONS. A grant is also recorded in the shadow
        // application so that later permission checks see it. The result callback is then called
        // directly with the request code and a one-entry result array.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        if (grant)
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    /**
     * Each flag is read with the opposite of the wanted value as its default, so a missing key
     * fails the check. For example, groups(true) with no PREF_PUSH_URGENT stored reads false.
     */
    private static boolean groups(boolean on) {
        return Pref.getBoolean("PREF_PUSH_URGENT", !on) == on && Pref.getBoolean("PREF_PUSH_RECOMMENDED", !on) == on
                && Pref.getBoolean("PREF_PUSH_GUEST", !on) == on;
    }

    @Test
    public void yesAsksForThePermissionAndGrantedTurnsTheGroupsOnAndRegisters() throws Exception {
        FeedServer server = Host.server();
        // Guest starts off, so it is the grant that has to turn it on.
        Pref.putBoolean("PREF_PUSH_GUEST", false);
        MainActivity main = TestApp.startMain().get();
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);

        answerPermission(main, true);
        assertTrue(groups(true));
        assertEquals("Dziękujemy :)", ShadowToast.getTextOfLatestToast());

        // Runs the services the app asked to start. The registration carries the device id, an
        // empty token and 1 for each of the three groups.
        Host.startRequestedServices(RuntimeEnvironment.getApplication());
        String registration = "GET /push.radio.example/register.php?did=" + Constants.DEVICE_ID + "&appid=pl.obsalix.rmf24&token=&pcu=1&pcr=1&pcg=1";
        TestApp.waitUntil(() -> server.requests().contains(registration));
    }

    @Test
    public void aRefusedPermissionTurnsTheGroupsOff() throws Exception {
        MainActivity main = TestApp.startMain().get();
        prompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);

        // A denied permission must turn all three groups off.
        answerPermission(main, false);
        assertTrue(groups(false));
    }

    @Test
    public void noTurnsTheGroupsOffAndThePromptDoesNotComeBack() throws Exception {
        TestApp.startMain();
        prompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestApp.waitUntil(() -> true);
        assertTrue(groups(false));
        // The default here is true, so the key must really be stored as false.
        assertFalse(Pref.getBoolean("PREF_PUSH_AGREE", true));
        ((android.app.AlertDialog) TestApp.dialog("Czy zgadzasz się")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);

        // A fresh MainActivity must not show the prompt again. The accepted consent string is
        // stored and passed to article pages as the euconsent-v2 cookie.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(prompt());
        String tcString = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("IABTCF_TCString", "");
        assertFalse(tcString.isEmpty());
        assertEquals("euconsent-v2=" + tcString, CookieManager.getInstance().getCookie("https://m.rmf24.pl"));
    }

    @Test
    public void theMainScreenRegistersForPushesShowsTheConsentFormOnceAndPassesItsAnswerToTheArticles() throws Exception {
        FeedServer server = Host.server();
        TestApp.startMain();
        // With the groups left at their defaults, the registration reports all three as on.
        Host.startRequestedServices(RuntimeEnvironment.getApplication());
        TestApp.waitUntil(() -> server.requests().contains("GET /push.radio.example/register.php?did=" + Constants.DEVICE_ID
                + "&appid=pl.obsalix.rmf24&token=&pcu=1&pcr=1&pcg=1"));

        android.app.AlertDialog consent = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);
        // Accepting hides the consent form. A fresh main screen must not show a new one, so the
        // latest dialog stays the same object.
        assertFalse(consent.isShowing());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(consent, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        String tcString = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("IABTCF_TCString", "");
        assertFalse(tcString.isEmpty());
        assertEquals("euconsent-v2=" + tcString, CookieManager.getInstance().getCookie("https://m.rmf24.pl"));
    }
}
