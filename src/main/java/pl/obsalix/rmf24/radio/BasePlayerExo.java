/*
 * Streams a URL through ExoPlayer and reports its progress through the AbstractPlayer callbacks.
 * Each play call fires a buffer event, then stops and releases any earlier ExoPlayer. It then
 * builds a new one with this object as listener, so only the latest URL plays. READY and BUFFERING
 * states become play and buffer events. Any playback error becomes an error event followed by a
 * stop event.
 */
package pl.obsalix.rmf24.radio;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public class BasePlayerExo extends AbstractPlayer implements Player.Listener {

    private static final int BUFFER_SEGMENT_SIZE = 16 * 1024;   ////16kb
    private static final int BUFFER_SEGMENT_COUNT = 20;
    public static final String PLAYER_ERROR_MEDIAPLAYER = "MEDIAERROR";
    public static final String PLAYER_ERROR_CUSTOM = "CUSTOMERROR";
    public static final int ERROR_NO_PLAY = 1;

    /**
     * Null until the first play, then replaced on each play call.
     */
    ExoPlayer _exoPlayer;

    private boolean _starting=false;

    public BasePlayerExo(Context context) {
        super(context);
    }

    @Override
    public void play(String url) {
        _starting=true;
        Log.d("EXO_PLAYER", "play url: " + url);
        fireOnBufferListener();

        super.play(url);

        // With an earlier player present, stop() fires a stop event here, so listeners see buffer,
        // then stop, then the new stream's events.
        stop();
        try {
            Uri uri = Uri.parse(url);

            if (_exoPlayer != null) {
                _exoPlayer.stop();
                // Released before the field is overwritten, since the old instance and its
                // resources would otherwise be lost.
                _exoPlayer.release();
            }

            _exoPlayer = new ExoPlayer.Builder(_context).build();

            // Passing true hands audio focus handling to ExoPlayer.
            _exoPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true);
            // Keeps the CPU and Wi-Fi awake while streaming with the screen off.
            _exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
            _exoPlayer.addListener(this);

            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();

            DataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();

            MediaSource media = new ProgressiveMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(getMyErrorHandlingPolicy()).createMediaSource(mediaItem);
            _exoPlayer.setMediaSource(media);
            _exoPlayer.prepare();
            // Playback starts once enough is buffered, and the READY state then fires the play
            // event.
            _exoPlayer.setPlayWhenReady(true);

        } catch (Exception exc) {
            Log.e("BASE_MP3_PLAYER_EXC", "play exception", exc);
            stop();
        }

        _starting=false;
    }

    @Override
    public void stop() {
        Log.i("EXO_PLAYER", "stop()");
        // Stops without releasing; play does the releasing. No stop event fires before any player
        // exists.
        super.stop();
        if (_exoPlayer != null) {
            _exoPlayer.stop();
            fireOnStopListener();
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Log.i("EXO_PLAYER_MP3", "STATE: " + playbackState);
        if (playbackState == Player.STATE_READY) {
            fireOnPlayListener();
        } else if (playbackState == Player.STATE_BUFFERING) {
            fireOnBufferListener();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.i("EXO_PLAYER", "onPlayerError");
        fireOnErrorListener(PLAYER_ERROR_CUSTOM, ERROR_NO_PLAY, 0);
        fireOnStopListener();
        Player.Listener.super.onPlayerError(error);
    }

    /**
     * These listener events are ignored.
     */
    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    // Retries failed loads indefinitely, every 2 seconds, without fallback
    private static LoadErrorHandlingPolicy getMyErrorHandlingPolicy() {
        // At 2000 ms per attempt, a source that stays unreachable for a minute is tried about 30
        // times. A null fallback excludes nothing.
        class MyErrorHandlingPolicy implements LoadErrorHandlingPolicy {
            @Override
            public FallbackSelection getFallbackSelectionFor(FallbackOptions fallbackOptions, LoadErrorInfo loadErrorInfo) {
                return null;
            }

            @Override
            public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
                return 2000;
            }

            @Override
            public int getMinimumLoadableRetryCount(int dataType) {
                return Integer.MAX_VALUE;
            }

        }
        return new MyErrorHandlingPolicy();
    }

}
