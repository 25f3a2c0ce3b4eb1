/*
 * Single coordinator between the UI and the concrete players. playObject asks each registered
 * player whether it accepts an object, and for each one that does it stops the current item and
 * starts the new one there. Players report back through the set...State methods, which update the
 * object's flags and the manager's state and notify observers when the state changes. init must
 * run before the first getInstance, because the constructor creates the radio player with the
 * stored context.
 */
package pl.obsalix.rmf24.players;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.model.MultimediaObject;

public class PlayersManager  {
    /**
     * PAUSE is declared but no path here sets it or notifies for it.
     */
    public static enum PLAYER_STATE {PLAY, STOP, BUFFER, PAUSE};
    private static final String TAG = "RMF24_RADIO";
    private List<IPlayerManagerObserver> _observers;
    private PLAYER_STATE _state;
    private MultimediaObject _currentPlaying;
    private List<IRmfPlayer> _players = new ArrayList<>();
    private IRmfPlayer _curretnPlayer;
    private static PlayersManager _instance = null;
    /**
     * Set by init to the application context, then read when the constructor registers the radio
     * player.
     */
    private static Context _context = null;

    public static void init(Context context) {
        _context = context.getApplicationContext();
    }

    public static PlayersManager getInstance() {
        // Created lazily on the first call, with no synchronization.
        if (_instance == null)
            _instance = new PlayersManager();
        return _instance;
    }

    private void registerPlayers() {
        addPlayer(new PodcastAndHookPlayer(this));
        addPlayer(new RadioPlayer(this, _context));
    }

    public void addPlayer(IRmfPlayer player) {
        this._players.add(player);
    }

    private PlayersManager() {
        registerPlayers();
        _observers = new ArrayList<IPlayerManagerObserver>();
        _state = PLAYER_STATE.STOP;
    }

    public void beforePlay(IRmfPlayer currentPlayer, MultimediaObject object) {
        setCurrentPlayling(object);
    }

    public void beforeStop(IRmfPlayer currentPlayer, MultimediaObject object) {
        if (object != null)
            object.setPlaying(false);
        switch (_state) {
            case PLAY:
                break;
        }
    }

    public void playObject(MultimediaObject object) {
        // The loop does not break, so every player that accepts the object is started in turn.
        for (IRmfPlayer p : _players) {
            if (p.acceptToPlay(object)) {
                stop(_currentPlaying);
                p.play(object);
                _curretnPlayer = p;
            }
        }
    }

    public void playOrStopObject(MultimediaObject object) {
        // When the caller passes an instance that equals the current one, the stored instance is
        // used, so its own playing and buffering flags are the ones checked.
        if (object.equals(_currentPlaying))
            object = _currentPlaying;

        if (object.isPlaying() || object.isBuffering()) {
            stop(object);
        } else
            playObject(object);

    }

    public void stop(MultimediaObject object) {
        // Does nothing while the state is already STOP or before any player has been chosen.
        if (_curretnPlayer != null && _state != PLAYER_STATE.STOP)
            _curretnPlayer.stop(object);
    }


    public void seek(int seekMm) {
        if (_curretnPlayer != null)
            _curretnPlayer.seek(seekMm);
    }

    public void registerObserver(IPlayerManagerObserver observer) {
        if (!_observers.contains(observer))
            _observers.add(observer);
    }

    public void removeObserver(IPlayerManagerObserver observer) {
        _observers.remove(observer);
    }

    private void notifiBuffer() {
        Log.d("RMFFM_PLAYERMANAGER", "START BUFFER: " + _currentPlaying.toString());
        for (IPlayerManagerObserver observer : _observers) {
            observer.playerStartBuffer(_currentPlaying);
        }
    }

    private void notifiPlay() {
        Log.d("RMFFM_PLAYERMANAGER", "START PLAY: " + _currentPlaying.toString());
        for (IPlayerManagerObserver observer : _observers) {
            observer.playerStartPlaying(_currentPlaying);
        }
    }

    private void notifiStop(MultimediaObject object) {
        Log.d("RMFFM_PLAYERMANAGER", "STOP PLAY: " + object.toString());
        for (IPlayerManagerObserver observer : _observers) {
            observer.playerStopPlaying(object);
        }
    }

    private void notifiUpdateProgress() {
        for (IPlayerManagerObserver observer : _observers) {
            observer.playerOnProgress(_currentPlaying);
        }
    }

    private void notifiError() {
        for (IPlayerManagerObserver observer : _observers) {
            observer.playerOnError(_currentPlaying);
        }
    }

    private void setCurrentPlayling(MultimediaObject object) {
        _currentPlaying = object;
    }

    public MultimediaObject getCurrentPlaying() {
        return _currentPlaying;
    }

    public void setPlayerState(PLAYER_STATE state) {
        // A repeated state is ignored, so observers hear each change once.
        if (_state == state)
            return;
        _state = state;

        switch (_state) {
            case PLAY:
                notifiPlay();
                break;
            case STOP:
                // Observers get the current object, which setStopState has already marked as
                // neither playing nor buffering.
                notifiStop(_currentPlaying);
                break;
            case BUFFER:
                notifiBuffer();
                break;
        }

    }

    public void setPlayingState() {
        if (_currentPlaying != null) {
            _currentPlaying.setPlaying(true);
            _currentPlaying.setBuffering(false);

        }
        setPlayerState(PLAYER_STATE.PLAY);

    }

    public void setStopState() {

        if (_currentPlaying != null) {

            _currentPlaying.setBuffering(false);
            _currentPlaying.setPlaying(false);

        }
        setPlayerState(PLAYER_STATE.STOP);
    }

    public void setBufferingState() {
        // Needs a current object; BaseRmfPlayer.play sets one through beforePlay before it calls
        // this.
        _currentPlaying.setBuffering(true);
        setPlayerState(PLAYER_STATE.BUFFER);
    }

    public void setOnUpdateProgress() {
        notifiUpdateProgress();
    }

    public void occurError() {
        // Observers are told first, while the failing object is still current; stop then runs only
        // when the state is not STOP.
        notifiError();
        stop(_currentPlaying);
    }


    public void notifiUnvisible() {

        for (IPlayerManagerObserver o : _observers) {

        }
    }

    public void notifiVisible() {

        for (IPlayerManagerObserver o : _observers) {

        }
    }

    public int getDuration() {
        return 0;
    }
}
