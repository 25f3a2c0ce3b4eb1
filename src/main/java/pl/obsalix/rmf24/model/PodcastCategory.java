/*
 * Models a podcast category that adds a list of podcasts and six colour ints to the inherited
 * Category fields. The colours are parsed from JSON, while the podcast list starts empty and is
 * filled through getPodcasts.
 */
package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import pl.obsalix.rmf24.helpers.ConvertsHelper;

@Parcel
public class PodcastCategory extends Category {

	protected List<Podcast> _podcasts;
	protected int[] _colors;

	public PodcastCategory() {
		super();
	}

	/**
	 * The list is replaced after the superclass constructor returns, so a JSON-built category
	 * always starts with an empty podcast list.
	 */
	public PodcastCategory(JsonObject jsonObject) {
		super(jsonObject);

		_podcasts = new ArrayList<>(30);
	}

	@Override
	protected void parseJsonObject(JsonObject jsonObject) {
		// The base Category fields are parsed first, then the colours.
		super.parseJsonObject(jsonObject);

		// Index i holds "color(i+1)" from the "colorAry" object, so index 0 is color1 and index 5
		// is color6, each converted by ConvertsHelper.stringColorToInt.
		_colors = new int[6];
		JsonObject jsonObjectColors = (JsonObject) jsonObject.get("colorAry");
		_colors[0] = ConvertsHelper.stringColorToInt((String) jsonObjectColors.get("color1"));
		_colors[1] = ConvertsHelper.stringColorToInt((String) jsonObjectColors.get("color2"));
		_colors[2] = ConvertsHelper.stringColorToInt((String) jsonObjectColors.get("color3"));
		_colors[3] = ConvertsHelper.stringColorToInt((String) jsonObjectColors.get("color4"));
		_colors[4] = ConvertsHelper.stringColorToInt((String) jsonObjectColors.get("color5"));
		_colors[5] = ConvertsHelper.stringColorToInt((String) jsonObjectColors.get("color6"));
	}

	public List<Podcast> getPodcasts() {
		return _podcasts;
	}

	public int[] getColors() {
		return _colors;
	}
}
