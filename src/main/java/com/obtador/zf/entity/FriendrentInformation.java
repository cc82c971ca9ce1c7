/*
 * Holds a record as string fields plus two lists, las of SL and qz of Qz_state, each with a getter
 * and setter. The no-arg constructor leaves the strings empty and both lists null. The 20-argument
 * constructor fills every field by position. Unlike Fangyuaninformation, this class does not
 * implement Serializable.
 */
package com.obtador.zf.entity;

import java.util.ArrayList;

public class FriendrentInformation {
	public FriendrentInformation() {

	}

	/**
	 * Parameter order differs from the field order below. For example, cityno is the sixteenth
	 * argument but is assigned first, so callers must follow this signature exactly. Both lists
	 * are kept by reference, not copied.
	 */
	public FriendrentInformation(String uid, String roomcount, String sid,
			String stype, String describe, String maxrent, String minrent,
			ArrayList<SL> las, String user, String pic,
			String collectid, String town, String nickname, String distract,
			String ct, String cityno, String phone,
			String appointment_time,String draw_info,
			ArrayList<Qz_state> qz) {
		super();
		this.cityno = cityno;
		this.uid = uid;
		this.roomcount = roomcount;
		this.sid = sid;
		this.maxrent = maxrent;
		this.minrent = minrent;
		this.nickname = nickname;
		this.stype = stype;
		this.describe = describe;
		this.las = las;
		this.user = user;
		this.pic = pic;
		this.collectid = collectid;
		this.town = town;
		this.distract = distract;
		this.ct = ct;
		this.phone = phone;
		this.draw_info = draw_info;
		this.appointment_time = appointment_time;
		this.qz = qz;
	}

	public String getDraw_info() {
		return draw_info;
	}

	public void setDraw_info(String draw_info) {
		this.draw_info = draw_info;
	}

	public String getAppointment_time() {
		return appointment_time;
	}

	public void setAppointment_time(String appointment_time) {
		this.appointment_time = appointment_time;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ArrayList<Qz_state> getQz() {
		return qz;
	}

	public void setQz(ArrayList<Qz_state> qz) {
		this.qz = qz;
	}

	/**
	 * Rents are strings, so comparing them numerically needs parsing first. An unset rent is "".
	 */
	public String getMaxrent() {
		return maxrent;
	}

	public void setMaxrent(String maxrent) {
		this.maxrent = maxrent;
	}

	public String getMinrent() {
		return minrent;
	}

	public void setMinrent(String minrent) {
		this.minrent = minrent;
	}

	
	public String getCityno() {
		return cityno;
	}

	public void setCityno(String cityno) {
		this.cityno = cityno;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * May return null, because las has no initializer.
	 */
	public ArrayList<SL> getLas() {
		return las;
	}

	public void setLas(ArrayList<SL> las) {
		this.las = las;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getDistract() {
		return distract;
	}

	public void setDistract(String distract) {
		this.distract = distract;
	}

	public void setCollectid(String collectid) {
		this.collectid = collectid;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRoomcount() {
		return roomcount;
	}

	public void setRoomcount(String roomcount) {
		this.roomcount = roomcount;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getCollectid() {
		return collectid;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * String fields default to the empty string and are package-private, so code in the same
	 * package can read them without the getters.
	 */
	String draw_info = "";
	String roomcount = "";
	String sid = "";
	String maxrent = "";
	String minrent = "";
	String stype = "";
	String describe = "";
	String cityno = "";
	String phone = "";
	String appointment_time = "";
	String user = "";
	String pic = "";
	String collectid = "";
	String town = "";
	String nickname = "";
	String distract = "";
	/**
	 * las and qz start null, unlike the string fields.
	 */
	ArrayList<SL> las;
	String ct = "";
	String uid = "";
	ArrayList<Qz_state> qz;
}
