/*
 * Shows and maintains a media-style now-playing notification for one player at a time, with a
 * play/stop button on API 32 and lower. Player events and setPlayer both go through
 * postStartOrUpdateNotification, which keeps at most one pending message on a main-looper handler.
 * handleMessage then rebuilds the notification from the current player and posts it under a fixed
 * id. The first post of a cycle registers a broadcast receiver for the button actions, and
 * isNotificationStarted tracks the cycle so stopNotification(false) cancels and unregisters only
 * once. The listener passed in is told about each post and cancellation, and all player wiring
 * must happen on the main looper.
 */
package pl.obsalix.rmf24.exo

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.media.session.MediaSessionCompat

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import pl.obsalix.rmf24.R
import pl.obsalix.rmf24.activities.MainActivity

/**
 * The notification id of the now playing notification.
 */
const val NOW_PLAYING_NOTIFICATION_ID = 62265
/**
 * Broadcast actions fired by the notification button; _intentFilter lists both, and
 * notificationBroadcastReceiver handles both.
 */
const val ACTION_PAUSE = "com.google.android.exoplayer.pause"
const val ACTION_PLAY = "com.google.android.exoplayer.play"

/**
 * The content intent and both broadcast intents share this request code, and the two broadcasts
 * remain distinct pending intents because their actions differ.
 */
private const val REQUEST_CODE = 100
private const val MODE_READ_ONLY = "r"

const val NOTIFICATION_LARGE_ICON_SIZE = 144

/**
 * Falls back to the default cover and caches both source and transformed images on disk.
 */
private val glideOptions = RequestOptions()
    .fallback(R.drawable.default_cover)
    .diskCacheStrategy(DiskCacheStrategy.ALL)

class NotificationManager(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    private val notificationListener: RmfPlayerNotificationManager.RmfNotificationListener
) : Handler.Callback {

    // Registered on the first post in startOrUpdateNotification and unregistered in
    // stopNotification(false). Pause stops the player rather than pausing it, so play must call
    // prepare again after setting playWhenReady.
    val notificationBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_PAUSE == action) {
               _player?.stop()
            } else if (ACTION_PLAY == action) {
                _player?.playWhenReady = true
                _player?.prepare()
            }
        }
    }
    private val _notificationId: Int
    private val _channelId: String
    private var _player: Player? = null
    private val _intentFilter: IntentFilter
    private val _mainHandler: Handler
    private val _notificationManager: NotificationManagerCompat
    private val _mediaSessionToken: MediaSessionCompat.Token
    private var _builder: NotificationCompat.Builder? = null

    private val MSG_START_OR_UPDATE_NOTIFICATION = 0
    private val MSG_UPDATE_NOTIFICATION_BITMAP = 1
    // True from the first post until stopNotification(false); it guards registering and
    // unregistering the receiver so each happens once per cycle.
    private var isNotificationStarted = false

    val playerListener: Player.Listener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Several matching events in one batch still queue a single rebuild, because
            // postStartOrUpdateNotification skips queuing when one is already pending.
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED,
                    Player.EVENT_POSITION_DISCONTINUITY,
                    Player.EVENT_SHUFFLE_MODE_ENABLED_CHANGED
                )
            ) {
                postStartOrUpdateNotification()
            }
        }
    }

    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    init {
        // Messages sent to this handler arrive on the main looper and are dispatched to this
        // class's handleMessage.
        _mainHandler = Util.createHandler(Looper.getMainLooper(), this)
        _notificationManager = NotificationManagerCompat.from(context)
        _notificationId = NOW_PLAYING_NOTIFICATION_ID
        _mediaSessionToken = sessionToken
        // The channel has to exist before any builder is created against _channelId.
        _channelId = createNotificationChannel()
        _intentFilter = IntentFilter().apply {
            addAction(ACTION_PAUSE)
            addAction(ACTION_PLAY)
        }
    }

    // The notification is cancelled through setPlayer's null branch only if a player was attached
    // before.
    fun hideNotification() {
        setPlayer(null)
    }

    // Only reports dismissedByUser true to the listener; unlike the private overload, it neither
    // cancels the notification nor unregisters the receiver.
    fun stopNotification() {
        notificationListener.onNotificationStop(_notificationId, true)
    }

    fun showNotificationForPlayer(player: Player) {
        setPlayer(player)
    }

    fun invalidate() {
    }

    fun postStartOrUpdateNotification() {
        // Coalesces requests: three events arriving before the handler runs produce one rebuild.
        if (!_mainHandler.hasMessages(MSG_START_OR_UPDATE_NOTIFICATION)) {
            _mainHandler.sendEmptyMessage(MSG_START_OR_UPDATE_NOTIFICATION)
        }
    }

    private fun postUpdateNotificationBitmap(bitmap: Bitmap?, notificationTag: Int) {
        // The tag travels in arg1 and the bitmap in obj, with arg2 set to -1.
        _mainHandler.obtainMessage(MSG_UPDATE_NOTIFICATION_BITMAP, notificationTag, -1, bitmap).sendToTarget()
    }

    // Returns true to mark the start/update message consumed and false for any other code; a
    // queued update with no player attached does nothing.
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_START_OR_UPDATE_NOTIFICATION) {
            _player?.let {
                startOrUpdateNotification(it, null)
            }
            return true
        }
        return false
    }

    fun setPlayer(player: Player?) {
        // Calls must come from the main thread, with a player bound to the main looper, to match
        // _mainHandler and the listener callbacks.
        Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
        Assertions.checkArgument(player == null || player.applicationLooper == Looper.getMainLooper())
        // Swapping in another player only moves the listener and triggers a rebuild; the
        // notification is stopped only when the new player is null.
        if (_player != null) {
            _player?.removeListener(playerListener)
            if(player == null){
                stopNotification(false)
            }
        }
        _player = player
        if (player != null) {
            player.addListener(playerListener)
            postStartOrUpdateNotification()
        }
    }

    private fun startOrUpdateNotification(player: Player, bitmap: Bitmap?) {
        // For example, STATE_READY with playWhenReady true gives ongoing; a paused player, or
        // STATE_ENDED, does not.
        val ongoing = getOngoing(player)
        val builder = createNotification(player, _builder, ongoing, bitmap)
        if (builder == null) {
            // A null builder ends the cycle the same way as detaching the player.
            stopNotification(false)
            return
        }
        val notification = builder.build()
        _notificationManager.notify(_notificationId, notification)
        // The receiver is registered only on the first post of a cycle, which pairs with the
        // single unregister in stopNotification.
        if (!isNotificationStarted) {
            context.registerReceiver(
                notificationBroadcastReceiver,
                _intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        }
        // The flag is true while playback is ongoing and also on the first post of a cycle. For
        // example, a paused player reports true once, then false on later updates.
        notificationListener.onNotificationPosted(_notificationId, notification, ongoing || !isNotificationStarted)
        isNotificationStarted = true
    }

    // Buffering or ready with playWhenReady set counts as ongoing; idle and ended never do.
    private fun getOngoing(player: Player): Boolean {
        val playbackState = player.playbackState
        return (playbackState == Player.STATE_BUFFERING
                || playbackState == Player.STATE_READY) && player.playWhenReady
    }

    protected fun createNotification(
        player: Player,
        builder: NotificationCompat.Builder?,
        ongoing: Boolean,
        largeIcon: Bitmap?
    ): NotificationCompat.Builder? {
        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
        mediaStyle.setMediaSession(_mediaSessionToken)
        // Index 0 refers to the play/stop action, which is present only when addPlayPauseAction
        // runs.
        mediaStyle.setShowActionsInCompactView(0)
        val notificationBuilder = builder ?: NotificationCompat.Builder(context, _channelId)
        notificationBuilder.setStyle(mediaStyle)
        notificationBuilder.setOngoing(ongoing)
            .setSmallIcon(R.drawable.notification_icon)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(createContentIntent())
            .setContentText("Example Station")
            .setContentTitle("Example Station")
        // Above API 32 no button is added here, so the notification relies on the media session
        // token set on the style.
        if (Build.VERSION.SDK_INT <= 32)
            addPlayPauseAction(notificationBuilder)
        // Keeps repeated updates under the same id from alerting again.
        notificationBuilder.setOnlyAlertOnce(true)
        return notificationBuilder
    }

    private fun createContentIntent(): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // Together these flags bring an existing MainActivity to the front instead of stacking a
        // new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with this request code.
        return PendingIntent.getActivity(
            context,
            REQUEST_CODE,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Creates the notification channel and returns its id.
     */
    private fun createNotificationChannel(): String {
        val applicationName = "RMF24_SERVICE"
        val noChannelName = "Notyfikacj odtwarzacza Example Station"
        val importance = android.app.NotificationManager.IMPORTANCE_DEFAULT
        // The id is also the return value; re-creating a channel with an existing id does not
        // duplicate it.
        val channel = NotificationChannel(applicationName, noChannelName, importance)
        channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
        // A null sound keeps the channel silent despite default importance.
        channel.setSound(null, null)
        channel.setShowBadge(false)
        _notificationManager.createNotificationChannel(channel)
        return applicationName
    }

    private fun stopNotification(dismissedByUser: Boolean) {
        // The guard makes repeated calls no-ops, since unregistering a receiver that is not
        // registered throws.
        if (isNotificationStarted) {
            isNotificationStarted = false
            // Removing a queued update keeps handleMessage from re-posting the notification that
            // is about to be cancelled.
            _mainHandler.removeMessages(MSG_START_OR_UPDATE_NOTIFICATION)
            _notificationManager.cancel(_notificationId)
            context.unregisterReceiver(notificationBroadcastReceiver)
            notificationListener.onNotificationCancelled(_notificationId, dismissedByUser)
        }
    }


    private fun addPlayPauseAction(builder: NotificationCompat.Builder) {
        val playPauseActionAsset: String?
        val playPauseActionIcon: Int
        val playPauseActivityIntent: PendingIntent?
        if (_player != null && _player!!.isPlaying) {
            playPauseActionAsset = "STOP"
            playPauseActionIcon = R.drawable.notifi_stop
            playPauseActivityIntent =
                createBroadcastIntent(ACTION_PAUSE, context, REQUEST_CODE)
        } else {
            playPauseActionAsset = "PLAY"
            playPauseActionIcon = R.drawable.notifi_play
            playPauseActivityIntent =
                createBroadcastIntent(ACTION_PLAY, context, REQUEST_CODE)
        }
        builder.addAction(
            NotificationCompat.Action(
                playPauseActionIcon,
                playPauseActionAsset,
                playPauseActivityIntent
            )
        )
    }

    private fun createBroadcastIntent(action: String, context: Context, instanceId: Int): PendingIntent {
        // setPackage limits delivery to this app's own package, where the not-exported receiver
        // listens.
        val intent = Intent(action).setPackage(context.getPackageName())
        // FLAG_UPDATE_CURRENT reuses an existing pending intent for the same action and code, and
        // FLAG_IMMUTABLE is added only from API 23, where it exists.
        return PendingIntent.getBroadcast(
            context,
            instanceId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or if (Util.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
        )
    }

}
