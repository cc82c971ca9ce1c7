/*
 * Serializable record of one listing, made of twenty-four string fields plus a list of HouseImage
 * entries. It is filled either by a twenty-five-argument constructor or by setters, and every
 * field has a getter. Every string field starts as the empty string, so an object made with the
 * no-argument constructor returns "" rather than null from those getters until a setter runs.
 * picList starts null. The full constructor overwrites all of these defaults with whatever it
 * receives, null included. Nothing is parsed or checked, so rent, size, coordinates and counts all
 * stay text.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Fangyuaninformation implements Serializable
{
	/**
	 * The "" defaults only hold for the no-argument constructor. Code that tests these fields for
	 * null must still handle the null values that the full constructor can pass in.
	 */
	String fdphone="";
	String htype="";
	String roomcount="";
	String town="";
	String district="";
	String size="";
	String rent="";
	String describe="";
	String authstatus="";
	String title="";
	String floor="";
	String orientation="";
	String area="";
	/**
	 * Coordinates are stored as text, so any numeric use has to parse them and cope with the empty
	 * default.
	 */
	String longitude="";
	String latitude="";
	String hid="";
	String video="";
	String sendid="";
	String status="";
	String collectid="";
	String ct="";
	String paytype="";
	String citynumber ="";
	/**
	 * picList is the only field without an initialiser, so it is null until the full constructor
	 * or setPicList supplies a list. Both ArrayList and HouseImage implement Serializable, so the
	 * list is carried along when this object is serialized.
	 */
	ArrayList<HouseImage> picList ;
	String tid="";

	/**
	 * Keeps the field initialisers: every string is "" and picList is null.
	 */
	public Fangyuaninformation()
	{
		super();
	}
	/**
	 * The parameter order differs from the field order: htype comes first, picList sits between
	 * status and collectid, and fdphone and citynumber come last. Every parameter except picList
	 * is a String, so a positional mix-up compiles without warning.
	 */
	public Fangyuaninformation(String htype, String roomcount, String town,
							   String district, String size, String rent, String describe,
							   String authstatus, String title, String floor, String orientation,
							   String area, String longitude, String latitude, String hid,
							   String video, String sendid, String status,
							   ArrayList<HouseImage> picList, String collectid,
							   String tid, String ct, String paytype, String fdphone,String citynumber)
	{
		super();
		this.htype = htype;
		this.roomcount = roomcount;
		this.town = town;
		this.district = district;
		this.size = size;
		this.rent = rent;
		this.describe = describe;
		this.authstatus = authstatus;
		this.title = title;
		this.floor = floor;
		this.orientation = orientation;
		this.area = area;
		this.longitude = longitude;
		this.latitude = latitude;
		this.hid = hid;
		this.video = video;
		this.sendid = sendid;
		this.status = status;
		// Stores the caller's list reference itself, so later changes to that list show through
		// getPicList.
		this.picList = picList;
		this.collectid = collectid;
		this.tid = tid;
		this.ct = ct;
		this.paytype = paytype;
		this.fdphone = fdphone;
		this.citynumber = citynumber;
	}

	public String getCitynumber() {
		return citynumber;
	}

	public void setCitynumber(String citynumber) {
		this.citynumber = citynumber;
	}

	/**
	 * Returns the stored reference, not a copy. Callers that modify the result change this
	 * object's list.
	 */
	public ArrayList<HouseImage> getPicList()
	{
		return picList;
	}

	public void setPicList(ArrayList<HouseImage> picList)
	{
		this.picList = picList;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	public String getCollectid() {
		return collectid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSendid() {
		return sendid;
	}

	public void setSendid(String sendid) {
		this.sendid = sendid;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthstatus() {
		return authstatus;
	}

	public void setAuthstatus(String authstatus) {
		this.authstatus = authstatus;
	}

	public String getHtype() {
		return htype;
	}
	public void setHtype(String htype) {
		this.htype = htype;
	}
	public String getFdphone() {
		return fdphone;
	}
	public void setFdphone(String fdphone) {
		this.fdphone = fdphone;
	}
	public String getRoomcount() {
		return roomcount;
	}
	public void setRoomcount(String roomcount) {
		this.roomcount = roomcount;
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
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getRent() {
		return rent;
	}
	public void setRent(String rent) {
		this.rent = rent;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
