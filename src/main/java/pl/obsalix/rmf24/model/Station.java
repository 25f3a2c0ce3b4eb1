/*
 * Holds one radio station's id, name and MP3 and AAC stream URLs, and is copyable both by Java
 * serialization and by Parceler.
 */
package pl.obsalix.rmf24.model;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class Station implements Serializable  {

	protected String _id;
	protected String _aacUrl;
	protected String _mp3Url;
	protected String _name;

	/**
	 * The stream URLs start as empty strings, while id and name stay null.
	 */
	public Station() {
		_mp3Url = "";
		_aacUrl = "";
	}

	public Station(String id, String name, String mp3Url, String aacUrl) {
		_id = id;
		_mp3Url = mp3Url;
		_aacUrl = aacUrl;
		_name = name;
	}

	public String getId() {
		return _id;
	}

	/**
	 * Parses _id as a decimal int, so "3" gives 3. A null or non-numeric id throws
	 * NumberFormatException.
	 */
	public int getIntId() {
		return Integer.valueOf(_id);
	}

	public String getName() {
		return _name;
	}

	public String getMp3Url() {
		return _mp3Url;
	}

	public String getAacUrl() {
		return _aacUrl;
	}
}
