/*
 * Plays a radio stream through ExoPlayer, mirrors player state into a MediaSession, a media
 * notification and app-wide broadcasts, and reports play and stop events to Gemius stream
 * measurement. A client binds through LocalBinder and calls play(station), which builds the stream
 * URL and prepares the player. ComponentListener receives both player events and session commands
 * and turns them into setState calls. setState drops repeated states and fans each change out to a
 * broadcast, Gemius, the session's active flag and its playback state. PlayerNotificationListener
 * moves the service into and out of the foreground. onCreate must run before any player callback,
 * since mediaSession and notificationManager are lateinit, and play must run before a notification
 * play action, since _station is lateinit.
 */
package pl.obsalix.rmf24.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.content.ContextCompat

import com.obleno.core.streaming.OblenoAdStreamManager
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.PlayerData
import com.gemius.sdk.stream.ProgramData
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.util.Util
import com.nostra13.universalimageloader.utils.L

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import pl.obsalix.rmf24.R
import pl.obsalix.rmf24.exo.NotificationManager
import pl.obsalix.rmf24.exo.RmfPlayerNotificationManager
import pl.obsalix.rmf24.helpers.InternetHelper
import pl.obsalix.rmf24.helpers.WebHelper
import pl.obsalix.rmf24.model.Station

class RadioPlayerService : Service() {
    /**
     * Status strings passed to setState, which compares them to _currentState ignoring case.
     */
    val SERVICE_STATUS_PLAYING = "PLAYING"
    val SERVICE_STATUS_STOPPED = "STOPPED"
    val SERVICE_STATUS_BUFFERING = "BUFFERING"

    private lateinit var _station: Station
    private lateinit var _currentObleNoUrl: String
    /**
     * Stream type codes: whichStreaming returns one and urlFromStation maps it back, 0 to the
     * station's mp3Url and 1 to its aacUrl.
     */
    var MP3_STREAMING = 0
        private set
    val AAC_STREAMING = 1
    /**
     * Set only by the notification listener, so startForeground is called once per ongoing
     * notification and the stop and cancel paths reset it.
     */
    private var isForegroundService = false
    private lateinit var notificationManager: NotificationManager

    protected lateinit var mediaSession: MediaSessionCompat

    /**
     * Only play/pause is advertised to media controllers; those commands reach
     * ComponentListener.onPlay and onPause.
     */
    private val BASE_PLAYBACK_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE


    /**
     * Starts as SERVICE_STATUS_STOPPED, so the first setState(SERVICE_STATUS_STOPPED) is a no-op.
     */
    private var _currentState = SERVICE_STATUS_STOPPED
    private val _binder: IBinder = LocalBinder()

    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    private val _audioAttributes = AudioAttributes.Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()

    /**
     * One object serves as both the ExoPlayer listener and the MediaSession callback, so
     * controller commands and player events end up in the same setState path.
     */
    private val _componentListener = ComponentListener()
    private val _looper = Util.getCurrentOrMainLooper()

    /**
     * setAudioAttributes with true lets the player manage audio focus, noisy handling pauses when
     * audio output becomes noisy, and the network wake mode keeps the device awake while
     * streaming.
     */
    private val _exoPlayer by lazy {
        ExoPlayer.Builder(this).build().apply {
            setAudioAttributes(_audioAttributes, true)
            setHandleAudioBecomingNoisy(true)
            setWakeMode(C.WAKE_MODE_NETWORK)
            addListener(_componentListener)
        }
    }

    /**
     * First used in onCreate through newProgram, so the lazy instance is built there in practice.
     */
    private val _gemiusPlayer by lazy {
        com.gemius.sdk.stream.Player(
            "RADIOPLAYER",
            "https://rmf.hit.gemius.pl",
            "GEMIUS_IDENTIFIER_PLACEHOLDER",
            PlayerData()
        ).apply {
            setContext(this@RadioPlayerService)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return _binder
    }

    override fun onCreate() {
        super.onCreate()
        // Tapping the session UI opens the app's launch activity; if the package has no launch
        // intent the value is null and setSessionActivity receives null.
        val sessionActivityPendingIntent =
            packageManager?.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
                PendingIntent.getActivity(this, 0, sessionIntent, PendingIntent.FLAG_IMMUTABLE)
            }

        //Initialize a MediaSessionCompat.
        mediaSession = MediaSessionCompat(this, "ManiarService")
        mediaSession.setSessionActivity(sessionActivityPendingIntent)


        mediaSession.setCallback(_componentListener, Handler(_looper))

        // Metadata is set once here and not updated by play, so every station shows the same title
        // and art.
        val logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.cover24)

        mediaSession.setMetadata(
            MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Radio RMF24")
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Radio RMF24")
                putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, logoBitmap)
            }.build()
        )

        // Passing the session token lets notification controls drive the session, while
        // PlayerNotificationListener handles the foreground transitions.
        notificationManager =
            NotificationManager(this, mediaSession.sessionToken, PlayerNotificationListener())

        //ProgramData
        val pd = ProgramData()
        pd.duration = -1
        pd.programType = ProgramData.ProgramType.AUDIO
        pd.typology = "4"
        pd.name = "RMF FM"
        pd.addCustomParameter("BRN", "RMF 24")
        // Program id "5" must match the id used by the PLAY and STOP events in setState.
        _gemiusPlayer.newProgram("5", pd)
    }

    override fun onDestroy() {
        mediaSession.apply {
            isActive = false
            release()
        }

        serviceJob.cancel()

        // The listener is removed before release so no late player callback reaches setState after
        // the session above has been released.
        _exoPlayer.removeListener(_componentListener)
        _exoPlayer.release()
        super.onDestroy()
    }

    /**
     * Builds the URL and restarts playback. Example: on Wi-Fi whichStreaming gives 0, so mp3Url is
     * used, otherwise aacUrl; the consent parameter is appended and the result is passed through
     * decorateUrl. The !! in urlFromStation throws if the chosen URL is null.
     */
    fun play(station: Station) {
        _station = station


        val newUrl = WebHelper.addParameterToUrl(
            urlFromStation(whichStreaming()),
            "aw_0_req.userConsentV2",
            WebHelper.getTsSettings(this@RadioPlayerService)
        )

        val finalUrl = OblenoAdStreamManager.decorateUrl(newUrl).toString()
        _currentObleNoUrl = finalUrl

        L.d( "SERVICE", "PLAY stream url: $finalUrl")
        // Stopping first drops the previous stream before the item is replaced; playWhenReady
        // makes playback start once prepare has buffered, and the state changes come back through
        // ComponentListener.
        _exoPlayer.apply {
            stop()
            playWhenReady = true
            setMediaItem(MediaItem.fromUri(_currentObleNoUrl))
            prepare()
        }
    }

    /**
     * The player goes idle, which makes onPlayerStateChanged remove the notification and
     * onIsPlayingChanged(false) report STOPPED.
     */
    fun stop() {
        _exoPlayer.stop()
    }

    /**
     * The network type is checked on each play call, so a change from Wi-Fi to mobile takes effect
     * only on the next play.
     */
    private fun whichStreaming(): Int {
        return if (InternetHelper.isWiFi(this)) MP3_STREAMING else AAC_STREAMING
    }

    private fun urlFromStation(what: Int): String {
        return if (MP3_STREAMING == what) _station.mp3Url!! else _station.aacUrl!!
    }

    /**
     * For each new state it broadcasts a type code; PLAYING and STOPPED also send a Gemius event
     * and toggle the session's active flag. It then publishes a PlaybackStateCompat at position 0
     * and speed 1. Example: moving from BUFFERING to PLAYING sends SERVICE_PLAY, a Gemius PLAY and
     * STATE_PLAYING.
     */
    private fun setState(state: String) {
        if (!_currentState.equals(state, true)) {
            _currentState = state

            val playbackState = when (state) {
                SERVICE_STATUS_PLAYING -> {
                    SendIntent(SERVICE_PLAY)

                    //GEMIUS PLAY
                    val eventProgramData = EventProgramData()
                    eventProgramData.autoPlay = false
                    _gemiusPlayer.programEvent(
                        "5", 0,
                        com.gemius.sdk.stream.Player.EventType.PLAY, eventProgramData
                    )

                    mediaSession.isActive = true
                    PlaybackStateCompat.STATE_PLAYING
                }
                SERVICE_STATUS_STOPPED -> {
                    SendIntent(SERVICE_STOP)

                    //GEMIUS STOP
                    val eventProgramData = EventProgramData()
                    _gemiusPlayer.programEvent(
                        "5",
                        0,
                        com.gemius.sdk.stream.Player.EventType.STOP,
                        eventProgramData
                    )
                    mediaSession.isActive = false
                    // Stopped is published as STATE_PAUSED, which together with the play/pause
                    // action lets controllers offer play again.
                    PlaybackStateCompat.STATE_PAUSED
                }
                SERVICE_STATUS_BUFFERING -> {
                    SendIntent(SERVICE_BUFFERING)
                    PlaybackStateCompat.STATE_BUFFERING
                }
                else -> PlaybackStateCompat.STATE_BUFFERING
            }

            val builder =
                PlaybackStateCompat.Builder().setActions(BASE_PLAYBACK_ACTIONS).setState(
                    playbackState, 0L, 1f,
                    SystemClock.elapsedRealtime()
                )
            mediaSession.setPlaybackState(builder.build())
        }
    }

    private fun SendIntent(what: Int) {
        // Int.MIN_VALUE marks "no extra", so that value itself can never be sent as the extra int.
        SendIntent(what, Int.MIN_VALUE)
    }

    private fun SendIntent(what: Int, what_ex: Int) {
        // Receivers listen for the SERVICE_RMFON action and read the code (1000 to 1003) from
        // SERVICE_RMFON_INTENT_TYPE.
        val intent = Intent(SERVICE_RMFON)
        intent.putExtra(SERVICE_RMFON_INTENT_TYPE, what)
        if (what_ex != Int.MIN_VALUE)
            intent.putExtra(SERVICE_RMFON_INTENT_EXTRA_INT, what_ex)
        sendBroadcast(intent)
    }

    /**
     * Bound clients call getService to reach play and stop directly; this works only inside the
     * same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): RadioPlayerService {
            return this@RadioPlayerService
        }
    }

    companion object {
        const val SERVICE_PLAY = 1000
        const val SERVICE_STOP = 1001
        const val SERVICE_BUFFERING = 1002
        const val SERVICE_ERROR = 1003
        const val SERVICE_RMFON: String = "com.gruparmf.services.rmf24"
        const val SERVICE_RMFON_INTENT_TYPE = "com.gruparmf.services.INTENT_TYPE"
        const val SERVICE_RMFON_INTENT_EXTRA_INT = "com.gruparmf.services.INTENT_EXTRA_INT"
    }

    private inner class ComponentListener : MediaSessionCompat.Callback(), Player.Listener {

        // Player.Listener implementation.
        override fun onPlayerError(error: PlaybackException) {
            SendIntent(SERVICE_ERROR)
        }

        /**
         * Buffering or ready shows or refreshes the notification; ready without playWhenReady
         * means playback is held, so the service leaves the foreground but keeps the notification
         * (detach). Idle or ended removes it.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
                notificationManager.showNotificationForPlayer(_exoPlayer)
                if (playbackState == Player.STATE_READY && !playWhenReady) {
                    // Make notification cancellable. Make sure to call
                    // startForeground again before the end of the playback.
                    stopForeground(STOP_FOREGROUND_DETACH)
                    isForegroundService = false
                }
                if (playbackState == Player.STATE_BUFFERING) {
                    setState(SERVICE_STATUS_BUFFERING)
                }
            } else {
                notificationManager.stopNotification()
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if (isPlaying) {
                setState(SERVICE_STATUS_PLAYING)
            } else {
                setState(SERVICE_STATUS_STOPPED)
            }
        }

        private fun stateToString(state: Int): String {
            return when (state) {
                Player.STATE_IDLE -> "idle"
                Player.STATE_BUFFERING -> "buffering"
                Player.STATE_READY -> "ready"
                Player.STATE_ENDED -> "ended"
                else -> "?"
            }
        }

        /**
         * BUFFERING is reported at once, before the player reacts; prepare re-prepares the media
         * item that play gave the player, which onPause's stop left in place.
         */
        override fun onPlay() {
            super.onPlay()
            setState(SERVICE_STATUS_BUFFERING)
            _exoPlayer.playWhenReady = true

            _exoPlayer.prepare()
        }

        override fun onPause() {
            super.onPause()
            // Uses stop rather than pause, so the stream connection is dropped and resuming goes
            // through onPlay's prepare.
            _exoPlayer.stop()
        }
    }

    private inner class PlayerNotificationListener :
        RmfPlayerNotificationManager.RmfNotificationListener {

        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // An ongoing notification while not in the foreground first starts the service as a
            // started service, so it outlives unbinding, then promotes it with this notification.
            if (ongoing && !isForegroundService) {
                ContextCompat.startForegroundService(
                    applicationContext,
                    Intent(applicationContext, this@RadioPlayerService.javaClass)
                )

                startForeground(notificationId, notification)
                isForegroundService = true
            }
        }

        override fun onNotificationPlayAction(notificationId: Int) {
            // Restarts the current station with a freshly built URL.
            play(_station)
        }

        override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
            // Dismissing removes the notification, leaves the foreground and ends the service.
            stopForeground(true)
            isForegroundService = false
            stopSelf()
        }

        override fun onNotificationStop(notificationId: Int, dismissedByUser: Boolean) {
            // Leaves the foreground but keeps the notification, and the service keeps running.
            stopForeground(false)
            isForegroundService = false
        }
    }
}
