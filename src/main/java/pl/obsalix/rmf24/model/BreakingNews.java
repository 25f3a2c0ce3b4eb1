/*
 * A News whose JSON parse keeps only title, link and share. The title is HTML-decoded, trimmed and
 * upper-cased, and share falls back to the link when the JSON has no "share" key.
 */
package pl.obsalix.rmf24.model;

import android.text.Html;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

@Parcel
public class BreakingNews extends News
{
    public BreakingNews(String title, String link)
    {
        _title = title;
        _link = link;
        _share = _link;
    }

    /**
     * The superclass chain calls this class's parseJsonObject override, then News sets _category
     * after it.
     */
    public BreakingNews(JsonObject jsonObject, NewsCategory category)
    {
        super(jsonObject, category);
    }

    public BreakingNews()
    {

    }

    @Override
    protected void parseJsonObject(JsonObject jsonObject)
    {
        _title = Html.fromHtml((String)jsonObject.get("title")).toString();
        _title = _title.trim().toUpperCase();

        if (jsonObject.containsKey("url"))
            _link = (String)jsonObject.get("url");

        if (jsonObject.containsKey("share"))
            _share = (String)jsonObject.get("share");
        else
            _share = _link;
    }
}
