/*
 * Wraps a Station as a playable multimedia item, exposing its stream URLs. Any two instances are
 * treated as equal.
 */
package pl.obsalix.rmf24.model;

import com.cedarsoftware.util.io.JsonObject;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class RadioRmfFm extends MultimediaObject implements Serializable {

	protected Station _station;

	public RadioRmfFm() {
		super();
	}

	public RadioRmfFm(Station station) {
		super();

		_station = station;
	}

	/**
	 * It reads nothing, so the data comes only from the Station given to the constructor or to
	 * setStation.
	 */
	@Override
	protected void parseJsonObject(JsonObject jsonObject) {

	}

	/**
	 * Both stream getters read from _station, so a station must be set before they are called.
	 */
	public String getStreamAac() {
		return _station.getAacUrl();
	}

	public String getStreamMp3() {
		return _station.getMp3Url();
	}

	public Station getStation() {
		return _station;
	}

	public void setStation(Station station) {
		_station = station;
	}

	/**
	 * It returns true for any RadioRmfFm whatever its station, so collections treat all such items
	 * as one.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof RadioRmfFm) {
			return true;
		} else {
			return false;
		}
	}
}
