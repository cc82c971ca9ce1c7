/*
 * Listing count for one named area, with its latitude and longitude kept as strings. Count is 0
 * and the other fields are null until set.
 */
package com.obtador.zf.tools;

/**
 * 区域房源数
 */
public class resultQuyu {
	private String name;
	private String lat;
	private String lon;
	private int count;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
