/*
 * Part of the stand-in for the device (Robolectric is the app's host): its audio output plays at
 * the speed of the clock. Robolectric's own AudioTrack counts every written frame as played at
 * once, so a player would run through a live stream faster than it arrives.
 */
package stubserver;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class ShadowRealTimeAudioTrack extends ShadowAudioTrack {

    @RealObject
    private AudioTrack _track;
    private long _lastMs = -1;
    private long _playedFrames;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (_lastMs >= 0 && _track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
            _playedFrames += (now - _lastMs) * _track.getSampleRate() / 1000;
        _lastMs = now;
        _playedFrames = Math.min(_playedFrames, super.getPlaybackHeadPosition());
        return (int) _playedFrames;
    }
}
