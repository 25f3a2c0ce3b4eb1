/*
 * Models a photo gallery parsed from a JSON album object. It holds a list of photos and a
 * plain-text description alongside the base fields inherited from BaseModel, and Parceler copies
 * these fields through its wrapper.
 */
package pl.obsalix.rmf24.model;

import android.text.Html;

import com.cedarsoftware.util.io.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PhotoGallery extends BaseModel {

	protected List<Photo> _photos;
	protected String _description;

	public PhotoGallery() {
		super();
	}

	public PhotoGallery(JsonObject jsonObject) {
		super(jsonObject);
	}

	/**
	 * Titles and descriptions are HTML-decoded to plain text. A missing description, or one that
	 * decodes to "null", becomes an empty string, and _link keeps its value when "url" is absent.
	 */
	@Override
	protected void parseJsonObject(JsonObject jsonObject) {
		_id = (String) jsonObject.get("AlbumID");
		_title = Html.fromHtml((String) jsonObject.get("title")).toString();
		_date = ((String) jsonObject.get("data")).trim();
		if (jsonObject.containsKey("description")) {
			_description = Html.fromHtml((String) jsonObject.get("description")).toString().trim();
			if (_description.equals("null")) {
				_description = "";
			}
		} else {
			_description = "";
		}
		if (jsonObject.containsKey("url")) {
			_link = ((String) jsonObject.get("url")).trim();
		}

		// Expects a "collage" object whose "foto" entry is an array of photo JSON objects.
		JsonObject jsonObjectPhotoCollage = (JsonObject) jsonObject.get("collage");
		Object[] objectsPhoto = (Object[]) jsonObjectPhotoCollage.get("foto");


		// An existing list is cleared and refilled rather than appended to, so parsing twice does
		// not duplicate photos.
		if (_photos == null) {
			_photos = new ArrayList<>(10);
		} else {
			_photos.clear();
		}

		for (Object objectPhoto : objectsPhoto) {
			_photos.add(new Photo((JsonObject) objectPhoto));
		}

		// Ustawiamy miniaturke galerii
		if(_photos.size() > 0){
			// The first photo's media URL becomes the gallery's. With no photos, _mediaUrl keeps
			// its previous value.
			_mediaUrl = _photos.get(0)._mediaUrl;
		}
	}

	public List<Photo> getPhotos() {
		return _photos;
	}

	public String getDescription() {
		return _description;
	}
}
