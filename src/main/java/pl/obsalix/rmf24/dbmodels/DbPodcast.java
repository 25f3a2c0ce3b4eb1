/*
 * Persisted podcast record pairing a URL string with an int last position; the no-argument
 * constructor leaves them null and 0, and the two-argument one sets both.
 */
package pl.obsalix.rmf24.dbmodels;

public class DbPodcast extends BaseDbModel
{
    private String _url;
    private int _lastPosition;

    public String get_url()
    {
        return _url;
    }

    public void set_url(String _url)
    {
        this._url = _url;
    }

    public int get_lastPosition()
    {
        return _lastPosition;
    }

    public void set_lastPosition(int _lastPosition)
    {
        this._lastPosition = _lastPosition;
    }

    public DbPodcast()
    {
        super();
    }

    public DbPodcast(String url, int lastPosition)
    {
        super();
        this._url = url;
        this._lastPosition = lastPosition;
    }
}
