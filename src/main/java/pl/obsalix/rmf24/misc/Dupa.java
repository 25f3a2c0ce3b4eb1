/*
 * Three bit-flag constants; AUDIO_AND_VIDEO ORs the other two values, so 1 | 2 gives 3.
 */
package pl.obsalix.rmf24.misc;

public enum Dupa {
    AUDIO(1), VIDEO(2), AUDIO_AND_VIDEO(AUDIO.getValue() | VIDEO.getValue());

    private final int value;

    Dupa(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
