/*
 * Plays podcasts with one reused Android MediaPlayer, preparing each stream asynchronously and
 * starting it in onPrepared. Once prepared, it resumes from a position saved in the database under
 * the same media URL, then polls the position once a second through a Handler to report progress.
 * Stopping cancels the polling, saves the reached position if audio was playing, and resets the
 * player so it can take a new data source.
 */
package pl.obsalix.rmf24.players;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import co.uk.rushorm.core.RushSearch;

import java.io.IOException;

import pl.obsalix.rmf24.dbmodels.DbPodcast;
import pl.obsalix.rmf24.model.MultimediaObject;
import pl.obsalix.rmf24.model.Podcast;

public class PodcastAndHookPlayer extends BaseRmfPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * new Handler() binds to the Looper of the thread that builds this player; the progress polls
     * run there.
     */
    private final Handler handler = new Handler();
    private MediaPlayer _player;

    public PodcastAndHookPlayer(PlayersManager manager) {
        super(manager);
        _player = new MediaPlayer();
        _player.setOnPreparedListener(this);
        _player.setOnCompletionListener(this);
        _player.setOnInfoListener(this);
        _player.setOnBufferingUpdateListener(this);
        _player.setOnErrorListener(this);
    }

    @Override
    public Boolean acceptToPlay(MultimediaObject object) {
        if (object instanceof Podcast) {
            return true;
        }
        return false;
    }


    @Override
    public void playItem(MultimediaObject object) {
        Podcast podcast = (Podcast) object;

        // A failure is reported as a player error, which stops the item and leaves BUFFER.
        try {
            _player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // setDataSource needs an idle player; the reset in stopItem, which runs through
            // beforePlay just before this, puts it there.
            _player.setDataSource(podcast.getMediaUrl());
            _player.prepareAsync(); // prepare async to not block main thread
        } catch (java.lang.IllegalArgumentException e) {
            e.printStackTrace();
            onError();
        } catch (java.lang.SecurityException e) {
            e.printStackTrace();
            onError();
        } catch (java.lang.IllegalStateException e) {
            e.printStackTrace();
            onError();
        } catch (IOException e) {
            e.printStackTrace();
            onError();
        }

    }

    @Override
    public void stopItem(MultimediaObject object) {
        // Drops any pending progress poll so none runs after the stop.
        handler.removeCallbacksAndMessages(null);
        if (_player.isPlaying()) {
            _player.stop();


            if (object instanceof Podcast) {
                savePodcastPostion((Podcast) object);
            }


            Log.i("GFK", "SEND -> IDLE");

        }
        // Resetting even when not playing, for example while still preparing, returns the player
        // to idle for the next setDataSource.
        _player.reset();
    }

    private void savePodcastPostion(Podcast podcast) {
        String path = podcast.getMediaUrl();
        // Keeps one row per media URL: an existing row has its position updated, otherwise a new
        // row is created.
        DbPodcast t = new RushSearch().whereEqual("_url", podcast.getMediaUrl()).findSingle(DbPodcast.class);
        if (t == null) {
            t = new DbPodcast(podcast.getMediaUrl(), podcast.getProgress());
        } else {
            t.set_lastPosition(podcast.getProgress());
        }
        t.save();
    }

    @Override
    public void onPrepared(final MediaPlayer mediaPlayer) {

        // Restores the saved position, in the same milliseconds that getCurrentPosition gave; a
        // podcast with no saved row starts from the beginning.
        if (_current instanceof Podcast) {
            Podcast podcast = (Podcast) _current;
            DbPodcast t = new RushSearch().whereEqual("_url", podcast.getMediaUrl()).findSingle(DbPodcast.class);
            if (t != null) {
                mediaPlayer.seekTo(t.get_lastPosition());
            }
        }
        mediaPlayer.start();
        // The duration is known only once prepared, so it is read here.
        _current.setDuration(mediaPlayer.getDuration());
        progresUpdater();
        startPlayingState();

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The end of the stream takes the same stop path as a user stop, so the manager updates
        // its flags and notifies observers.
        stop(_current);
    }


    private void progresUpdater() {
        // The poll reschedules itself only while audio plays, so the loop ends on its own after
        // stop; for example, at 61 s in, progress becomes 61000 and observers are told.
        if (_player.isPlaying()) {
            _current.setProgress(_player.getCurrentPosition());
            onUpdateProgress();
            final Runnable threadOff = new Runnable() {
                @Override
                public void run() {
                    progresUpdater();
                }
            };
            handler.postDelayed(threadOff, 1000);
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        onError();
        // Returning false makes MediaPlayer also call onCompletion, which stops the item a second
        // time through the same path.
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        if (_current != null) {

        }
    }


    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {

        return false;
    }

    @Override
    public void seek(int seekMm) {
        // The position is passed to MediaPlayer as it is, in milliseconds.
        _player.seekTo(seekMm);
    }
}
