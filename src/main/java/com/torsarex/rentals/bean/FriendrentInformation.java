/*
 * Holds one record with fourteen string fields and a list of SL entries, set through a
 * fifteen-argument constructor or setters and read through getters. Every string field defaults to
 * the empty string, while las defaults to null. The class does not implement Serializable, so Java
 * serialization of it, or of anything that holds it, fails.
 */
package com.torsarex.rentals.bean;

import java.util.ArrayList;

public class FriendrentInformation
{
	String uid="";
	String roomcount="";
	String sid="";
	/**
	 * Both rent bounds are text, and nothing here checks that minrent is not above maxrent.
	 */
	String maxrent="";
	String minrent="";
	String stype="";
	String describe="";
	String user="";
	String pic="";
	String collectid="";
	String town="";
	String nickname ="";
	String distract ="";
	String ct ="";
	/**
	 * This field is called las, but the constructor parameter is called list. It stays null until
	 * one of them assigns it.
	 */
	ArrayList<SL> las;

	public FriendrentInformation()
	{
		super();
	}

	/**
	 * The parameter order differs from the field order: stype and describe come before maxrent and
	 * minrent, and the list sits between minrent and user. Because all parameters but one are
	 * String, a wrong order still compiles.
	 */
	public FriendrentInformation(String uid, String roomcount, String sid,
								 String stype, String describe, String maxrent,String minrent, ArrayList<SL> list,
								 String user, String pic, String collectid, String town,
								 String nickname,String distract,String ct)
	{
		super();
		this.uid = uid;
		this.roomcount = roomcount;
		this.sid = sid;
		this.maxrent = maxrent;
		this.minrent = minrent;
		this.nickname = nickname;
		this.stype = stype;
		this.describe = describe;
		// Keeps the caller's list reference, so later changes to that list are visible through
		// getLas.
		this.las = list;
		this.user = user;
		this.pic = pic;
		this.collectid = collectid;
		this.town = town;
		this.distract = distract;
		this.ct = ct;
	}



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

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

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

}
