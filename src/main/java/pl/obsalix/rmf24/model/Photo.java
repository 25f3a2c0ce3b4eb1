/*
 * An image item parsed from JSON: the description becomes the title, "src" and "srcBig" give the
 * small and big URLs, and "imgAutor" gives the author. Text values are HTML-decoded and trimmed,
 * and a literal "null" string becomes an empty one. getImageToGallery rewrites the small URL
 * through ObsalixAttachmentsHelper with a fixed class code.
 */
package pl.obsalix.rmf24.model;

import android.text.Html;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

import pl.obsalix.rmf24.helpers.ObsalixAttachmentsHelper;

@Parcel
public class Photo extends BaseModel
{
    /**
     * Neither field has an initializer, so values set by parseJsonObject during the superclass
     * constructor are not wiped when this class initializes.
     */
    protected String _bigMediaUrl;
    protected String _author;

    public Photo()
    {
        super();
        _author = "";
    }

    public Photo(JsonObject jsonObject)
    {
        super(jsonObject);
        // parseJsonObject already ran from the super constructor; keep its author
        if (_author == null) _author = "";
    }

    @Override
    protected void parseJsonObject(JsonObject jsonObject)
    {
        Object title = jsonObject.get("imgDescription");
        if (title != null && title instanceof String)
        {
            _title = Html.fromHtml((String) jsonObject.get("imgDescription")).toString().trim();

            if (_title.equals("null")) _title = "";
        }

        _mediaUrl = ((String) jsonObject.get("src")).trim();
        _bigMediaUrl = ((String) jsonObject.get("srcBig")).trim();

        // A non-string imgId is ignored and the id stays empty.
        Object idObj = jsonObject.get("imgId");
        if (idObj != null && idObj instanceof String)
        {
            _id = idObj.toString();
        }

        Object author = jsonObject.get("imgAutor");
        if(author != null && author instanceof String) {
            _author = Html.fromHtml((String) author).toString().trim();
            if (_author.equals("null")) _author = "";
        }
    }

    public String getBigMediaUrl()
    {
        return _bigMediaUrl;
    }

    public String getImageToGallery()
    {
        String sizeEvent = "C123";
        return ObsalixAttachmentsHelper.changeImageClass(_mediaUrl.trim(), sizeEvent);
    }

    public String get_author(){
        return _author;
    }
}
