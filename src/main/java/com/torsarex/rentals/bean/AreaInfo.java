/*
 * Holds one compound row from the search database: name, coordinate text, town and district. It
 * also carries type, city and zfid, which have setters but no getters.
 */
package com.torsarex.rentals.bean;

public class AreaInfo
{
	String id;
	String area;
	/**
	 * Text of the form "lon,lat"; SearchFangyuanActivity splits it on the comma.
	 */
	String latlon;
	String town;
	String district;
	String type;
	String city;
	String zfid;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getLatlon() {
		return latlon;
	}
	public void setLatlon(String latlon) {
		this.latlon = latlon;
	}
	public String getTown() {
		return town;
	}
	public void setTown(String town) {
		this.town = town;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setZfid(String zfid) {
		this.zfid = zfid;
	}
}
