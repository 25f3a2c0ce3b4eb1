/*
 * Declares only the listener callbacks for player notifications, each one keyed by a notification
 * id; the class itself holds no state.
 */
package pl.obsalix.rmf24.exo

import android.app.Notification

/**
 * Zdarzenia powiadomienia odtwarzacza; samo powiadomienie buduje [NotificationManager].
 */
class RmfPlayerNotificationManager {

    interface RmfNotificationListener {
        fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean)

        fun onNotificationPlayAction(notificationId: Int)

        fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean)

        fun onNotificationStop(notificationId: Int, dismissedByUser: Boolean)
    }
}
