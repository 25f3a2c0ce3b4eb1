/*
 * Contract that the manager uses to pick a player for an object and to drive playback on it.
 */
package pl.obsalix.rmf24.players;

import pl.obsalix.rmf24.model.MultimediaObject;

public interface IRmfPlayer {

    Boolean acceptToPlay(MultimediaObject object);

    void play(MultimediaObject object);

    void seek(int seekMm);

    void stop(MultimediaObject object);

}
