package com.torsarex.rentals.bean;

/**
 * Pairs a town name with a count, both strings, fixed by the constructor.
 */
public class MapInfo
{
	String town;
	String count;

	public MapInfo(String town, String count)
	{
		this.town = town;
		this.count = count;
	}
	public String getTown() {
		return town;
	}
	public String getCount() {
		return count;
	}
}
