/*
 * Stand-in for the Gemius SDK, which is not on any registry: an audience-measurement service is not
 * rebuilt. Only the members the app calls; hits are recorded to the log (tag "Gemius").
 */
package com.gemius.sdk.stream;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Player {

    public enum EventType { PLAY, STOP }

    private final String _playerId;
    private final String _hitCollectorHost;
    private final Map<String, ProgramData> _programs = new HashMap<>();

    public Player(String playerId, String hitCollectorHost, String scriptIdentifier, PlayerData playerData) {
        _playerId = playerId;
        _hitCollectorHost = hitCollectorHost;
    }

    public void setContext(Context context) {
    }

    public void newProgram(String programId, ProgramData programData) {
        _programs.put(programId, programData);
    }

    public void programEvent(String programId, int offset, EventType type, EventProgramData data) {
        Log.i("Gemius", _playerId + "@" + _hitCollectorHost + " " + type + " program " + programId
                + " (" + _programs.get(programId) + ") offset " + offset + " " + data);
    }
}
