/*
 * A feed article built either from JSON with a NewsCategory supplied by the caller, or from a
 * title and link, where the share link copies the link. parseJsonObject fills the BaseModel fields
 * and _share, and getNewsDate passes the raw pubDate string through DateTimeHelper.
 */
package pl.obsalix.rmf24.model;

import android.text.Html;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

import pl.obsalix.rmf24.helpers.DateTimeHelper;

@Parcel
public class News extends BaseModel
{
    public enum NewsCategory
    {
        UNKNOW, IMPORTANT, POPULAR, BREAKING, VIDEO, MEGA_IMPORTANT;
    }

    protected NewsCategory _category;
    protected String _share;

    public News()
    {

    }

    public News(String title, String link)
    {
        _title = title;
        _link = link;
        _share = link;
    }

    public News(JsonObject jsonObject, NewsCategory category)
    {
        super(jsonObject);
        _category = category;
    }

    public NewsCategory getCategory()
    {
        return _category;
    }

    @Override
    protected void parseJsonObject(JsonObject jsonObject)
    {
        _id = (String)jsonObject.get("nId");
        _title = Html.fromHtml((String)jsonObject.get("title")).toString();

        // The link comes from "url" when that key exists, otherwise from "link". It then serves as
        // the share fallback, so it must be set before the share step below.
        if (jsonObject.containsKey("url"))
            _link = (String)jsonObject.get("url");
        else
            _link = (String)jsonObject.get("link");

        _date = (String)jsonObject.get("pubDate");

        if (jsonObject.containsKey("share"))
            _share = (String)jsonObject.get("share");
        else
            _share = _link;

        // The media URL sits two levels down, at enclosure, then @attributes, then url; without an
        // enclosure it stays empty.
        if (jsonObject.containsKey("enclosure"))
        {
            JsonObject jsonObjectAttributes = (JsonObject)jsonObject.get("enclosure");
            JsonObject jsonObjectMediaUrl = (JsonObject)jsonObjectAttributes.get("@attributes");
            _mediaUrl = (String)jsonObjectMediaUrl.get("url");
        }

        if (jsonObject.containsKey("titleColor"))
            _color = (String)jsonObject.get("titleColor");
    }

    public String getShareLink() { return _share; }
    public String getNewsDate() { return DateTimeHelper.dateStringToNewsFormat(_date); }
}
