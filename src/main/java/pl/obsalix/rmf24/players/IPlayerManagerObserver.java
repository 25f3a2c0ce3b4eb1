/*
 * Callbacks that a PlayersManager sends to every registered observer as the player changes state,
 * reports progress or fails, each with the object concerned.
 */
package pl.obsalix.rmf24.players;

import pl.obsalix.rmf24.model.MultimediaObject;

public interface IPlayerManagerObserver {


    void playerStartBuffer(MultimediaObject playingObject);

    void playerStartPlaying(MultimediaObject playingObject);

    void playerStopPlaying(MultimediaObject playingObject);

    void playerOnProgress(MultimediaObject currentPlaying);

    void playerOnError(MultimediaObject currentPlaying);
}
