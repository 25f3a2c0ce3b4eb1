/*
 * Base for playable items, adding playing and buffering flags plus duration and progress counters,
 * each with a getter and a setter; the JSON parse does nothing at this level.
 */
package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

public abstract class MultimediaObject extends BaseModel
{
    protected boolean _playing;
    protected boolean _buffering;
    protected int _duration;
    protected int _progress;

    public MultimediaObject()
    {
        super();
    }

    public MultimediaObject(JsonObject jsonObject)
    {
        super(jsonObject);

        // These resets run after the superclass constructor has already called parseJsonObject, so
        // they override anything a subclass parse put in these four fields.
        _playing = false;
        _buffering = false;
        _duration = 0;
        _progress = 0;
    }

    @Override
    protected void parseJsonObject(JsonObject jsonObject) {
    }

    public void setPlaying(Boolean playing)
    {
        _playing = playing;
    }

    public Boolean isPlaying()
    {
        return _playing;
    }

    public void setBuffering(Boolean buff)
    {
        _buffering = buff;
    }

    public Boolean isBuffering()
    {
        return _buffering;
    }

    public int getDuration()
    {
        return _duration;
    }

    public void setDuration(int duration)
    {
        _duration = duration;
    }

    public int getProgress()
    {
        return _progress;
    }

    public void setProgress(int progress)
    {
        _progress = progress;
    }
}
