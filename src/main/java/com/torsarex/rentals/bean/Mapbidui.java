/*
 * Holds a town name with lat and lon as strings; the constructor takes lat before lon.
 */
package com.torsarex.rentals.bean;

public class Mapbidui
{
	String town;
	String lat;
	String lon;

	public Mapbidui(String town, String lat, String lon)
	{
		this.town = town;
		this.lat = lat;
		this.lon = lon;
	}
	public String getTown() {
		return town;
	}
	public String getLon() {
		return lon;
	}
	public String getLat() {
		return lat;
	}
}
