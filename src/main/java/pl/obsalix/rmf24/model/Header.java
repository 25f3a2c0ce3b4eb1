/*
 * A BaseModel holding only a title, a more flag read through getMoore and an int type, all set by
 * the constructor; JSON parsing does nothing.
 */
package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

public class Header extends BaseModel
{
    protected boolean _more;
    protected int _type;

    public Header(String title, boolean more, int type)
    {
        _title = title;
        _more = more;
        _type = type;
    }

    public boolean getMoore() { return _more; }
    public int getType() { return _type; }

    @Override
    protected void parseJsonObject(JsonObject jsonObject) { }
}
