/*
 * Plays the radio through the toolbar button and the running RadioPlayerService held in
 * TestApp.radio. The tests check the button icon and animation, the media session state, the
 * foreground notification, the state broadcasts the service sends, and the stream requests on the
 * test server. The helpers read the private media session by reflection, collect the state extras
 * of SERVICE_RMFON broadcasts in order, and filter server requests down to stream fetches. The
 * tests cover play and stop, a broken server ending in SERVICE_ERROR, the stream format chosen by
 * network type with the consent string attached, and control through notification broadcasts and
 * media-session callbacks.
 */
package pl.obsalix.rmf24.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.activities.MainActivity;
import pl.obsalix.rmf24.activities.SettingsActivity;
import pl.obsalix.rmf24.exo.NotificationManagerKt;
import pl.obsalix.rmf24.players.PlayersManager;
import stubserver.Host;

@RunWith(RobolectricTestRunner.class)
public class RadioPlayerServiceTest {

    /** Android ends the service with the app's process; the next test is a new one. */
    @After
    public void endTheService() {
        TestApp.radio.onDestroy();
    }

    /**
     * Icons are compared by the resource they were created from, because drawables do not compare
     * by content.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * A null current player means nothing has been chosen yet, which counts as not playing.
     */
    private static boolean radioPlaying() {
        return PlayersManager.getInstance().getCurrentPlaying() != null && PlayersManager.getInstance().getCurrentPlaying().isPlaying();
    }

    private static MediaSessionCompat session() {
        return ReflectionHelpers.getField(TestApp.radio, "mediaSession");
    }

    private static int sessionState() {
        PlaybackStateCompat state = session().getController().getPlaybackState();
        // The value -1 stands for a session that never had a playback state set. It cannot clash
        // with a PlaybackStateCompat constant, since those are all zero or above.
        return state == null ? -1 : state.getState();
    }

    private static List<Integer> serviceStates() {
        List<Integer> states = new ArrayList<>();
        // getBroadcastIntents returns every broadcast sent so far in the test, so the result is
        // the full history. An intent without the type extra reads as 0.
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (RadioPlayerService.SERVICE_RMFON.equals(intent.getAction()))
                states.add(intent.getIntExtra(RadioPlayerService.SERVICE_RMFON_INTENT_TYPE, 0));
        return states;
    }

    /**
     * Returns the whole server log of stream fetches; callers compare against a count taken
     * earlier so that older fetches are ignored.
     */
    private static List<String> streamRequests() throws Exception {
        List<String> streams = new ArrayList<>();
        for (String request : Host.server().requests())
            if (request.contains("/stream/"))
                streams.add(request);
        return streams;
    }

    @Test
    public void theToolbarButtonPlaysTheStationInTheForegroundAndStopsIt() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ImageView button = main.findViewById(R.id.toolbar_play_stop);
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);

        // Right after the click the icon is already "stop" and the button animates while
        // buffering; the animation is gone once playback starts.
        button.performClick();
        assertEquals(R.drawable.stop_toolbar, icon(button));
        assertNotNull(button.getAnimation());
        TestApp.waitUntil(RadioPlayerServiceTest::radioPlaying);
        assertEquals(R.drawable.stop_toolbar, icon(button));
        assertNull(button.getAnimation());
        assertEquals(PlaybackStateCompat.STATE_PLAYING, sessionState());
        assertNotNull(shadowOf(notifications).getNotification(NotificationManagerKt.NOW_PLAYING_NOTIFICATION_ID));
        // While playing, the service runs in the foreground with a notification.
        assertFalse(shadowOf(TestApp.radio).isForegroundStopped());
        assertNotNull(shadowOf(TestApp.radio).getLastForegroundNotification());

        button.performClick();
        assertEquals(R.drawable.play_toolbar, icon(button));
        // Stopping leaves the session PAUSED rather than STOPPED.
        TestApp.waitUntil(() -> sessionState() == PlaybackStateCompat.STATE_PAUSED);
        assertFalse(radioPlaying());
        // A play followed by a stop must broadcast exactly these three states, in this order.
        assertEquals(List.of(RadioPlayerService.SERVICE_BUFFERING, RadioPlayerService.SERVICE_PLAY, RadioPlayerService.SERVICE_STOP), serviceStates());
        // Every receiver registered for the state action must carry the RECEIVER_NOT_EXPORTED
        // flag.
        for (ShadowApplication.Wrapper receiver : shadowOf((Application) RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (receiver.intentFilter.hasAction(RadioPlayerService.SERVICE_RMFON))
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void aStreamThatFailsToLoadEndsTheBufferingAsAnError() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ImageView button = main.findViewById(R.id.toolbar_play_stop);
        // Host.server() is a shared instance, so the finally block restores it even if the wait
        // throws.
        Host.server().setBroken(true);
        try {
            button.performClick();
            TestApp.waitUntil(() -> serviceStates().contains(RadioPlayerService.SERVICE_ERROR));
        } finally {
            Host.server().setBroken(false);
        }
        // After the error the button shows play again with no animation, and no player is playing.
        assertEquals(R.drawable.play_toolbar, icon(button));
        assertNull(button.getAnimation());
        assertFalse(radioPlaying());
    }

    @Test
    public void playsMp3OnWiFiAndAacOtherwiseWithTheConsentParameter() throws Exception {
        TestApp.startMain();
        // The count of earlier stream requests lets the final check look only at this test's
        // fetches.
        int before = streamRequests().size();
        ((AlertDialog) TestApp.dialog("Czy zgadzasz się")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);
        String consent = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("IABTCF_TCString", "");
        assertFalse(consent.isEmpty());
        // The settings screen's toolbar button drives the same service as the main screen's.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        settings.findViewById(R.id.toolbar_play_stop).performClick();
        TestApp.waitUntil(RadioPlayerServiceTest::radioPlaying);
        settings.findViewById(R.id.toolbar_play_stop).performClick();
        TestApp.waitUntil(() -> sessionState() == PlaybackStateCompat.STATE_PAUSED);

        // The first play ran without a Wi-Fi network set and fetched the AAC stream. Making Wi-Fi
        // the active network makes the next play fetch MP3. Both fetches carry the stored TC
        // string as a query parameter.
        ConnectivityManager connectivity = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        settings.findViewById(R.id.toolbar_play_stop).performClick();
        TestApp.waitUntil(RadioPlayerServiceTest::radioPlaying);

        assertEquals(List.of("GET /stream/rmf24.aac?aw_0_req.userConsentV2=" + consent, "GET /stream/rmf24.mp3?aw_0_req.userConsentV2=" + consent),
                streamRequests().subList(before, streamRequests().size()));
    }

    @Test
    public void theNotificationAndTheMediaSessionStopAndPlayTheStream() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ImageView button = main.findViewById(R.id.toolbar_play_stop);
        button.performClick();
        TestApp.waitUntil(RadioPlayerServiceTest::radioPlaying);

        // setPackage limits delivery of the broadcast to this app's receivers.
        main.sendBroadcast(new Intent(NotificationManagerKt.ACTION_PAUSE).setPackage(main.getPackageName()));
        TestApp.waitUntil(() -> !radioPlaying());
        assertEquals(R.drawable.play_toolbar, icon(button));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, sessionState());

        main.sendBroadcast(new Intent(NotificationManagerKt.ACTION_PLAY).setPackage(main.getPackageName()));
        TestApp.waitUntil(() -> sessionState() == PlaybackStateCompat.STATE_PLAYING);

        // what the system calls for the media controls' pause and play
        MediaSessionCompat.Callback controls = ReflectionHelpers.getField(TestApp.radio, "_componentListener");
        // Pause and play through the session callbacks move the session state both ways, and the
        // toolbar icon follows back to "stop".
        controls.onPause();
        TestApp.waitUntil(() -> sessionState() == PlaybackStateCompat.STATE_PAUSED);
        controls.onPlay();
        TestApp.waitUntil(() -> sessionState() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(R.drawable.stop_toolbar, icon(button));
    }
}
