package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

import org.parceler.Parcel;

/**
 * Parceler serializes this class through Video$$Parcelable, which reads and writes the fields
 * directly.
 */
@Parcel
public class Video extends BaseModel {


    public Video() {
    }

    public Video(JsonObject videoJObject) {
        super(videoJObject);
    }

    @Override
    protected void parseJsonObject(JsonObject Object) {
        this._id = (String) Object.get("nId");
        this._title = (String) Object.get("title");
        this._link = (String) Object.get("link");
        this._date = (String) Object.get("pubDate");
        // Without "enclosure" the media URL is left untouched. The URL sits in the nested
        // "@attributes" map.
        if (Object.containsKey("enclosure")) {
            JsonObject enclosure = (JsonObject) Object.get("enclosure");
            JsonObject t = (JsonObject) enclosure.get("@attributes");
            this._mediaUrl = (String) t.get("url");
        }

    }
}
