package pl.obsalix.rmf24.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.activities.MainActivity;
import pl.obsalix.rmf24.model.News;

@RunWith(RobolectricTestRunner.class)
public class RmfGcmListenerServiceTest {

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands the service a message as the push library would, and returns what a tap opens. */
    private static Intent push(String message, String title, String url, String target) {
        // When no target is given, the target extra is left out rather than set to null; the
        // second test covers that case.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", message).putExtra("title", title).putExtra("url", url);
        if (target != null)
            intent.putExtra("target", target);
        // Each call builds a new service, and create() runs its onCreate before the intent is
        // handled.
        Robolectric.buildService(RmfGcmListenerService.class).create().get().handleIntent(intent);
        Notification notification = shadowOf(notifications()).getNotification(100);
        // The result is null when no notification 100 exists. getSavedIntent returns the Intent
        // the PendingIntent was built from, so the tests can read its component, action, data and
        // extras.
        return notification == null ? null : shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aNewsPushOpensTheNewsInTheAppAndTheMainScreenClearsIt() throws Exception {
        Intent open = push("Sejm przyjął budżet", "RMF24", "https://m.rmf24.pl/fakty/polska,nId,1001", "news");

        Notification notification = shadowOf(notifications()).getNotification(100);
        assertEquals("RMF24", shadowOf(notification).getContentTitle().toString());
        assertEquals("Sejm przyjął budżet", shadowOf(notification).getContentText().toString());
        assertEquals("RMF24_CHANNEL", notification.getChannelId());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PUSH", open.getAction());
        // The news extra is wrapped by Parceler, and the unwrapped News carries the push's url as
        // its link.
        News news = Parcels.unwrap(open.getParcelableExtra("news"));
        assertEquals("https://m.rmf24.pl/fakty/polska,nId,1001", news.getLink());

        TestApp.start();
        // Once MainActivity has been created, started and resumed, the notification 100 that the
        // push left must be gone.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(notifications()).getNotification(100));
    }

    @Test
    public void aPushWithoutATargetOpensTheNewsInTheApp() {
        Intent open = push("Sejm przyjął budżet", "RMF24", "https://m.rmf24.pl/fakty/polska,nId,1001", null);

        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void storeAndBrowserPushesOpenTheStoreUnlessInstalledAndTheBrowser() {
        assertEquals("https://www.rmf24.pl/", push("Zobacz", "RMF24", "https://www.rmf24.pl/", "browser").getDataString());

        Intent store = push("Nowa aplikacja", "RMF", "pl.example.radio", "store");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=pl.example.radio", store.getDataString());

        // Without this, getNotification(100) would still find the previous store notification, so
        // push would not return null even if the service posted nothing.
        notifications().cancelAll();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "pl.example.radio";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // Once the package is installed, the store push posts no notification at all, so push
        // returns null.
        assertNull(push("Nowa aplikacja", "RMF", "pl.example.radio", "store"));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
