/*
 * Carries one record as string fields plus two lists: picList of HouseImage and qz of Qz_state,
 * each field with a getter and setter. The no-arg constructor leaves every string as the empty
 * string and both lists null. The 31-argument constructor assigns each argument to the same-named
 * field. The class is Serializable, and the element types of both lists are Serializable too, so
 * an object whose lists hold those types serializes whole.
 */
package com.obtador.zf.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Fangyuaninformation implements Serializable{
	/**
	 * Leaves the field initializers in place: empty strings and null lists.
	 */
	public Fangyuaninformation(){
		
	}

	/**
	 * Arguments are matched by position, not by name. Most are String, so swapping two compiles
	 * and silently stores values in the wrong fields. Both lists are stored as given, not copied,
	 * so later changes by the caller show through here.
	 */
	public Fangyuaninformation(String htype, String roomcount, String town,
			String district, String size, String rent, String describe,
			String authstatus, String title, String floor, String orientation,
			String area, String longitude, String latitude, String hid,
			String video, String sendid, String status,
			ArrayList<HouseImage> picList, String collectid, String tid,
			String ct, String paytype, String fdphone, String citynumber,String wishtime,String isgood,ArrayList<Qz_state> qz,String conf_info,String floortext,String statusText) {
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
		this.picList = picList;
		this.collectid = collectid;
		this.tid = tid;
		this.ct = ct;
		this.paytype = paytype;
		this.fdphone = fdphone;
		this.citynumber = citynumber;
		this.wishtime = wishtime;
		this.isgood = isgood;
		this.qz = qz;
		this.conf_info = conf_info;
		this.floortext = floortext;
		this.statusText = statusText;
	}

	public String getStatusText() {
		return statusText;
	}

	public void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public String getConf_info() {
		return conf_info;
	}

	public void setConf_info(String conf_info) {
		this.conf_info = conf_info;
	}

	public String getFloortext() {
		return floortext;
	}

	public void setFloortext(String floortext) {
		this.floortext = floortext;
	}

	/**
	 * Returns the stored list itself, which stays null after the no-arg constructor unless setQz
	 * was called, so iteration needs a null check.
	 */
	public ArrayList<Qz_state> getQz() {
		return qz;
	}

	public void setQz(ArrayList<Qz_state> qz) {
		this.qz = qz;
	}

	public String getWishtime() {
		return wishtime;
	}

	public void setWishtime(String wishtime) {
		this.wishtime = wishtime;
	}

	
	public String getCitynumber() {
		return citynumber;
	}

	public String getIsgood() {
		return isgood;
	}

	public void setIsgood(String isgood) {
		this.isgood = isgood;
	}

	public void setCitynumber(String citynumber) {
		this.citynumber = citynumber;
	}

	/**
	 * Returns the stored list itself, null unless set. Edits to the returned list change this
	 * object.
	 */
	public ArrayList<HouseImage> getPicList() {
		return picList;
	}

	public void setPicList(ArrayList<HouseImage> picList) {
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

	
	/**
	 * String fields start as the empty string, so a getter on an unset field returns "" rather
	 * than null. The fields are package-private, so classes in com.obtador.zf.entity can also read
	 * and write them directly, bypassing the setters.
	 */
	String conf_info = "";
	String floortext = "";
	String fdphone = "";
	String wishtime = "";
	String htype = "";// 房源类型
	String roomcount = "";
	String town = "";
	String district = "";
	String size = "";
	String rent = "";
	String describe = "";
	String authstatus = "";
	String title = "";
	String floor = "";
	String orientation = "";
	String area = "";
	/**
	 * Longitude and latitude are kept as text, so any arithmetic needs parsing first, and parsing
	 * the default "" throws NumberFormatException.
	 */
	String longitude = "";
	String latitude = "";
	String hid = "";
	String video = "";
	String sendid = "";
	String status = "";
	String collectid = "";
	String ct = "";
	String paytype = "";
	String citynumber = "";
	String isgood = "";
	String statusText = "";
	 /**
	  * No initializer, unlike the strings, so qz is null until the long constructor or setQz
	  * assigns it.
	  */
	 ArrayList<Qz_state> qz;
	String tid = "";
	/**
	 * Likewise null until assigned by the long constructor or setPicList.
	 */
	ArrayList<HouseImage> picList;
}
