/*
 * Base for stream players. It keeps the context, the last URL passed to play and one optional
 * PlayerCallback. Subclasses call its protected fire methods to report play, stop, buffer and
 * error events. Each fire method does nothing while no callback is set.
 */
package pl.obsalix.rmf24.radio;

import android.content.Context;

public abstract class AbstractPlayer {

    protected Context _context;
    /**
     * Only one callback is held: setting another replaces it, and null turns events off.
     */
    private PlayerCallback _playerCallback;
    private String _playedUrl;

    public AbstractPlayer(Context context) {
        _context = context;
    }

    public void play(String url) {
        _playedUrl = url;
    }

    public void stop(){}

    public void setPlayerCallback(PlayerCallback playerCallback) {
        this._playerCallback = playerCallback;
    }

    protected void fireOnPlayListener() {
        if (_playerCallback != null)
            _playerCallback.onPlayerPlay();
    }

    protected void fireOnStopListener() {
        if (_playerCallback != null)
            _playerCallback.onPlayerStop();
    }

    protected void fireOnBufferListener() {
        if (_playerCallback != null)
            _playerCallback.onPlayerBuffer();
    }

    protected void fireOnErrorListener(String message, int extra, int fatal) {
        if (_playerCallback != null)
            _playerCallback.onPlayerError(message, extra, fatal);
    }

    public interface PlayerCallback {
        void onPlayerPlay();

        void onPlayerError(String message, int extra, int fatal);

        void onPlayerStop();

        void onPlayerBuffer();
    };

}
