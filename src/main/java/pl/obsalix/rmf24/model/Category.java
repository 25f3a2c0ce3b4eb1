/*
 * A node in a category tree: a title, link, color and optional cover image, plus a child list, a
 * _first flag and a _loadMore flag. Every constructor sets these flags to false and true unless a
 * parameter overrides them. Instances come either from JSON, where parseJsonObject reads the
 * "category", "url" and "fotoCover" keys, or from the string constructors, with the longer ones
 * chaining to the three-string form.
 */
package pl.obsalix.rmf24.model;

import android.text.TextUtils;

import com.cedarsoftware.util.io.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import pl.obsalix.rmf24.helpers.ConvertsHelper;

@Parcel
public class Category extends BaseModel implements Serializable
{
    List<Category> _subCategories;
    boolean _first;

    public Category()
    {
        _subCategories = new ArrayList<>();
        _first = false;
        _loadMore = true;
    }

    boolean _loadMore;

    /**
     * super parses the JSON first and the list and flags are set afterwards, which works because
     * this class's parse touches none of them.
     */
    public Category(JsonObject jsonObject)
    {
        super(jsonObject);
        _subCategories = new ArrayList<>();
        _first = false;
        _loadMore = true;
    }

    public Category(String title, String link, String color)
    {
        _subCategories = new ArrayList<>();
        _title = title;
        _link = link;
        _color = color;
        _first = false;
        _loadMore = true;
    }

    public Category(String title, String link, String color, boolean loadMore)
    {
        this(title, link, color);
        _loadMore = loadMore;
    }

    public Category(String title, String link, String color, boolean loadMore, String mediaUrl)
    {
        this(title, link, color);
        _loadMore = loadMore;
        _mediaUrl = mediaUrl;
    }

    public Category(String title, String link, String color, String mediaUrl, boolean first)
    {
        this(title, link, color);
        _mediaUrl = mediaUrl;
        _first = first;
    }

    @Override
    protected void parseJsonObject(JsonObject jsonObject)
    {
        _title = (String)jsonObject.get("category");
        // isEmpty guards the trim against a missing "category" key, which leaves _title null.
        if (!TextUtils.isEmpty(_title))
            _title = _title.trim();

        _link = (String)jsonObject.get("url");
        _mediaUrl = (String)jsonObject.get("fotoCover");
    }

    public int getIntColor()
    {
        return ConvertsHelper.stringColorToInt(_color);
    }

    public List<Category> getSubcategories() { return _subCategories; }
    public boolean getFirst() { return _first; }

    public boolean getLoadMore() { return _loadMore; }
}
