/*
 * Holds one user's entry: uid, nickname, price, authstatus, pic, gender and bid, all strings. The
 * constructor sets them, and the class gives getters but no setters.
 */
package com.torsarex.rentals.bean;

public class BiddingFzUser
{
	String uid;
	String nickname;
	String price;
	String authstatus;
	String pic;
	String gender;
	String bid;

	public BiddingFzUser(String uid, String nickname, String price,
			String authstatus, String pic, String gender, String bid)
	{
		this.uid = uid;
		this.nickname = nickname;
		this.price = price;
		this.authstatus = authstatus;
		this.pic = pic;
		this.gender = gender;
		this.bid = bid;
	}
	public String getUid() {
		return uid;
	}
	public String getNickname() {
		return nickname;
	}
	public String getPrice() {
		return price;
	}
	public String getAuthstatus() {
		return authstatus;
	}
	public String getPic() {
		return pic;
	}
	public String getGender() {
		return gender;
	}
	public String getBid() {
		return bid;
	}
}
