/*
 * Common state for the feed items: six string fields that both constructors set to empty before
 * anything else runs. The JsonObject constructor then hands the object to the abstract
 * parseJsonObject, which each subclass overrides to fill the fields it needs. The image getters
 * pass the trimmed media URL and a fixed class code to ObsalixAttachmentsHelper.changeImageClass.
 */
package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

import pl.obsalix.rmf24.helpers.ObsalixAttachmentsHelper;

public abstract class BaseModel
{
    protected String _id;
    protected String _title;
    protected String _link;
    protected String _date;
    protected String _mediaUrl;
    protected String _color;

    public BaseModel()
    {
        _id = "";
        _title = "";
        _link = "";
        _date = "";
        _mediaUrl = "";
        _color = "";
    }

    public BaseModel(JsonObject jsonObject)
    {
        _id = "";
        _title = "";
        _link = "";
        _date = "";
        _mediaUrl = "";
        _color = "";

        // This virtual call runs the subclass override before the subclass's own field
        // initializers and constructor body, so a subclass field initializer would overwrite
        // whatever the parse had set.
        parseJsonObject(jsonObject);
    }

    public String getId() { return _id; }
    public String getTitle() { return _title; }
    public String getLink() { return  _link; }
    public String getDate() { return _date; }
    public String getColor(){ return _color; }
    public String getMediaUrl() { return _mediaUrl.trim(); }

    @Override
    public String toString()
    {
        return _title + " ID: " + _id;
    }

    public String getSmallSquareImage()
    {
        String sizeEvent = "C421";
        return ObsalixAttachmentsHelper.changeImageClass(_mediaUrl.trim(), sizeEvent);
    }


    public String getBigRectangleImage()
    {
        String sizeEvent = "C429";
        return ObsalixAttachmentsHelper.changeImageClass(_mediaUrl.trim(), sizeEvent);
    }

    public String getNotSoBigRectangleImage()
    {
        String sizeEvent = "C432";
        return ObsalixAttachmentsHelper.changeImageClass(_mediaUrl.trim(), sizeEvent);
    }

    protected abstract void parseJsonObject(JsonObject jsonObject);
}
