/*
 * Video item filled from a parsed JSON object through fixed keys into the inherited fields; the
 * no-argument constructor serves read in Video$$Parcelable, which sets the fields directly.
 */
package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

@Parcel
public class Video extends BaseModel {


    public Video() {
    }

    public Video(JsonObject videoJObject) {
        super(videoJObject);
    }

    @Override
    protected void parseJsonObject(JsonObject jsonObject) {
        this._id = (String) jsonObject.get("nId");
        this._title = (String) jsonObject.get("title");
        this._link = (String) jsonObject.get("link");
        this._date = (String) jsonObject.get("pubDate");
        // The media URL is the url attribute of the enclosure element; when there is no enclosure
        // it stays unset.
        if (jsonObject.containsKey("enclosure")) {
            JsonObject enclosure = (JsonObject) jsonObject.get("enclosure");
            JsonObject attributes = (JsonObject) enclosure.get("@attributes");
            this._mediaUrl = (String) attributes.get("url");
        }

    }
}
