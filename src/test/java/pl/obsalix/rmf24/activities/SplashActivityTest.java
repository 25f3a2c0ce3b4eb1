/*
 * Checks that the splash screen shows the build version name and then hands over to the main
 * activity once the main looper idles. It also checks that the private loadCallback is kept only
 * after consent is given. Consent is given through the dialog on the main screen, so the second
 * splash instance runs with that answer already stored.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import pl.obsalix.rmf24.BuildConfig;
import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsVersionAndHandsOverToMainActivityLoadingTheAdvertOnlyWithConsent() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) splash.findViewById(R.id.splash_version)).getText().toString());

        // Idling runs the queued main-thread work; the start of the main activity appears only
        // after this.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
        // Without consent the private loadCallback field stays null. The test reads it by
        // reflection because the activity does not expose it.
        assertNull(ReflectionHelpers.getField(splash, "loadCallback"));

        // Starting the main screen shows the consent dialog, which the test finds by part of its
        // message text and accepts.
        TestApp.startMain();
        ((AlertDialog) TestApp.dialog("Czy zgadzasz się")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);
        SplashActivity withConsent = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With consent stored, the callback is set and the hand-off to the main activity still
        // happens.
        assertNotNull(ReflectionHelpers.getField(withConsent, "loadCallback"));
        assertEquals(MainActivity.class.getName(), shadowOf(withConsent).getNextStartedActivity().getComponent().getClassName());
    }
}
