package com.torsarex.rentals.bean;

/**
 * Holds one evaluation entry as strings: username, pic, content, status, ct and gender, all set by
 * the constructor. Every field has a getter except status.
 */
public class PingjiaInfo
{
	String username;
	String pic;
	String content;
	String status;
	String ct;
	String gender;

	public PingjiaInfo(String username, String pic, String content,
			String status, String ct, String gender)
	{
		this.username = username;
		this.pic = pic;
		this.content = content;
		this.status = status;
		this.ct = ct;
		this.gender = gender;
	}
	public String getUsername() {
		return username;
	}
	public String getPic() {
		return pic;
	}
	public String getContent() {
		return content;
	}
	public String getCt() {
		return ct;
	}
	public String getGender() {
		return gender;
	}
}
