package com.torsarex.rentals.bean;

/**
 * Mutable holder for one subway entry: line, station, count, lon and lat, each a string with a
 * getter and a setter. Coordinates and count stay text, so callers parse them before numeric use.
 */
public class SubwayInfo
{
	String line;
	String station;
	String count;
	String lon;
	String lat;

	public String getLine() {
		return line;
	}
	public void setLine(String line) {
		this.line = line;
	}
	public String getStation() {
		return station;
	}
	public void setStation(String station) {
		this.station = station;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getLon() {
		return lon;
	}
	public void setLon(String lon) {
		this.lon = lon;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
}
