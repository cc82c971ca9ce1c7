/*
 * Named point with longitude and latitude kept as strings; note that the constructor takes lon
 * before lat.
 */
package com.obtador.zf.entity;

public class SubList {
	private String text;
	private String lon;
	private String lat;

	public SubList(String text, String lon, String lat) {
		this.text = text;
		this.lon = lon;
		this.lat = lat;
	}

	public String getText() {
		return text;
	}

	public String getLon() {
		return lon;
	}

	public String getLat() {
		return lat;
	}
}
