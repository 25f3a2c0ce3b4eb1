/*
 * Models one podcast episode with a title, date and media URL, plus a colour int and a UUID. It
 * can be built from explicit values, from a JSON object with keys "d", "t" and "url", or empty for
 * Parceler, and equality is decided by media URL.
 */
package pl.obsalix.rmf24.model;

import android.text.Html;

import com.cedarsoftware.util.io.JsonObject;

import java.util.UUID;

import org.parceler.Parcel;

import pl.obsalix.rmf24.helpers.DateTimeHelper;

@Parcel
public class Podcast extends MultimediaObject {

	protected int _intColor;
	protected String _uuid;

	public Podcast() {
	}

	public Podcast(String title, String date, String url) {
		_title = title;
		_mediaUrl = url;
		_date = date;
	}

	/**
	 * Only this constructor assigns a UUID, and each instance built here gets a different one. The
	 * other constructors leave _uuid null.
	 */
	public Podcast(JsonObject jsonObject) {
		super(jsonObject);

		_uuid = UUID.randomUUID().toString();
	}

	@Override
	protected void parseJsonObject(JsonObject jsonObject) {
		// Any exception while reading, such as a non-string value, resets all three fields to
		// empty strings, including any that were already assigned.
		try {
			_date = (String) jsonObject.get("d");
			_title = Html.fromHtml((String) jsonObject.get("t")).toString();
			_mediaUrl = (String) jsonObject.get("url");
		} catch(Exception e) {
			_date = "";
			_title = "";
			_mediaUrl = "";
		}
	}

	public int getIntColor() {
		return _intColor;
	}

	public void setIntColor(int intColor) {
		_intColor = intColor;
	}

	public String getPodcastDate() {
		return DateTimeHelper.dateStringToPodcastFormat(_date);
	}

	@Override
	public String toString() {
		return _title;
	}

	@Override
	public boolean equals(Object o) {
		// Two podcasts are equal when they share a media URL, even with different titles. An
		// argument whose URL is null always compares unequal.
		if(o instanceof Podcast) {
			Podcast podcast = (Podcast)o;
			if(podcast._mediaUrl == null) {
				return false;
			} else if(podcast._mediaUrl.equals(_mediaUrl)) {
				return true;
			}
		}

		return false;
	}
}
