/*
 * Base for players that leaves the actual start and stop of media to subclasses through playItem
 * and stopItem, while it reports each state change to the PlayersManager. play stops what was in
 * progress, records the object as current and puts the manager into BUFFER before the subclass
 * starts it. Subclasses then call startPlayingState, onUpdateProgress and onError from their own
 * callbacks.
 */
package pl.obsalix.rmf24.players;

import pl.obsalix.rmf24.model.MultimediaObject;

public abstract class BaseRmfPlayer implements IRmfPlayer {


    private PlayersManager _manager;
    private Boolean _startPlaying;

    public BaseRmfPlayer(PlayersManager manager) {
        _manager = manager;
    }

    @Override
    public Boolean acceptToPlay(MultimediaObject object) {
        return false;
    }

    @Override
    public void play(MultimediaObject object) {
        // beforePlay hands the object to the manager and runs stop, so the manager's current
        // object is set before setBufferingState uses it.
        beforePlay(object);
        _current = object;
        _manager.setBufferingState();
        this.playItem(object);

    }


    protected MultimediaObject _current;


    /**
     * Starts the media for object; it runs after the manager has entered BUFFER.
     */
    abstract void playItem(MultimediaObject object);

    abstract void stopItem(MultimediaObject object);

    @Override
    public void stop(MultimediaObject object) {
        // Clears the playing flag of the object this player last started, which can differ from
        // the object passed in.
        _manager.beforeStop(this, _current);
        this.stopItem(object);
        _manager.setStopState();

    }

    @Override
    public void seek(int seekMm) {

    }

    protected void onUpdateProgress() {
        _manager.setOnUpdateProgress();
    }

    protected void onError() {
        _manager.occurError();
    }

    protected void beforePlay(MultimediaObject object) {
        _manager.beforePlay(this, object);
        _startPlaying = true;
        stop(object);
    }

    protected void startPlayingState() {
        _manager.setPlayingState();
        _startPlaying = false;
    }

    protected void stopPlayingState() {
        _manager.setStopState();

    }
}
