/*
 * Turns incoming push data into a system notification. handleIntent repacks the raw intent extras
 * into a RemoteMessage and hands it to onMessageReceived. That method reads the message, title,
 * url and target fields and passes them to sendNotification. sendNotification picks the tap action
 * from target and wraps it in a PendingIntent. It then makes sure the notification channel exists
 * and posts the notification.
 */
package pl.obsalix.rmf24.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.activities.MainActivity;
import pl.obsalix.rmf24.helpers.DeviceHelper;
import pl.obsalix.rmf24.model.News;

public class RmfGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "GcmListenerService";

    /**
     * Every extra becomes a data entry under its extra name, and onMessageReceived is called
     * directly. The base class handles the intent only when the intent or its extras are null, or
     * when building the message throws.
     */
    @Override
    public void handleIntent(Intent intent) {

        try {
            if (intent != null && intent.getExtras() != null) {
                RemoteMessage.Builder builder = new RemoteMessage.Builder("RmfGcmListenerService");

                for (String key : intent.getExtras().keySet()) {
                    builder.addData(key, intent.getExtras().getString(key));
                }
                onMessageReceived(builder.build());
            } else {
                super.handleIntent(intent);
            }
        } catch (Exception e) {
            super.handleIntent(intent);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String text = data.get("message");
        String title = data.get("title");
        String url = data.get("url");
        String target = data.get("target");

        sendNotification(text, title, url, target);
    }


    /**
     * The target decides what a tap opens. "store" opens the store page for the package id in url,
     * "browser" opens url, and anything else, a missing target too, opens MainActivity with a
     * News item.
     */
    private void sendNotification(String message, String title, String url, String target) {

        Intent intent;

        if ("store".equals(target)) {
            if (DeviceHelper.isAppInstalled(RmfGcmListenerService.this, url)) {
                //nie uruchamiaj sklepu jesli apka zainstalowana
                return;
            }
            // For this target, url carries a package id rather than a web address, and it is
            // appended to a market details URI.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url));
        } else if ("browser".equals(target)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {

            News news = new News(message, url);

            intent = new Intent(this, MainActivity.class);
            intent.putExtra("news", Parcels.wrap(news));
            intent.setAction("PUSH");
            // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP drops any
            // activities above an existing MainActivity so that it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Every push uses request code 100. FLAG_CANCEL_CURRENT cancels the earlier PendingIntent
        // with that code, so the new intent and its extras are used instead of the old ones.
        // Android 12 and later require a mutability flag, here FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(RmfGcmListenerService.this, 100, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);

        style.bigText(message);
        Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.newnotification);


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String chanelID = createNotificationChannel(notificationManager, defaultSoundUri);
        // The second setStyle call replaces the first, so the expanded view uses style, which
        // carries the big title as well as the text. On Android 8 and later, sound, lights and
        // importance come from the channel rather than from these builder calls.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, chanelID)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)

                .setColor(getResources().getColor(R.color.colorAccent))
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setStyle(style)
                .setLights(Color.YELLOW, 2000, 2000);


        // The id is fixed at 100, so each push replaces any notification from this service that is
        // still shown instead of adding another.
        notificationManager.notify(100, notificationBuilder.build());


    }

    /**
     * Creating a channel whose id already exists does not change its sound or importance. The
     * settings below take effect only the first time, and later calls just return the id.
     */
    private String createNotificationChannel(NotificationManager notificationManager, Uri defaultSoundUri) {
        String chanelId = "RMF24_CHANNEL";

        NotificationChannel channel = new NotificationChannel(chanelId, "Powiadomienia RMF24", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Configure the notification channel.
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        channel.setSound(defaultSoundUri, null);

        notificationManager.createNotificationChannel(channel);
        return chanelId;

    }
}
