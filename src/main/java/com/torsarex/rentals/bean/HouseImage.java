/*
 * Serializable description of one picture with six string fields, built through a six-argument
 * constructor or through setters. toString prints five of those fields and leaves out mpic.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class HouseImage implements Serializable{

	/**
	 * The serialization version is fixed at 1, so Java does not derive one from the class shape.
	 * Any change to the fields must therefore stay compatible with forms already stored.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 这张图片所属的房源的ID
	 */
	private String hid;
	/**
	 * 网络图片的描述
	 */
	private String describe;
	private String pic;

	private String hpid;

	private String ct;
	private String mpic;

	public HouseImage() {
		super();
	}
	public HouseImage(String hid, String describe, String pic,
					  String hpid, String ct, String mpic) {
		super();
		this.hid = hid;
		this.describe = describe;
		this.pic = pic;
		this.hpid = hpid;
		this.ct = ct;
		this.mpic = mpic;
	}
	public String getMpic() {
		return mpic;
	}
	public void setMpic(String mpic) {
		this.mpic = mpic;
	}
	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getHpid() {
		return hpid;
	}

	public void setHpid(String hpid) {
		this.hpid = hpid;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	/**
	 * Static accessor for the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Fields print in order with their labels. For example, hid "7" and a null describe give
		// "hid:7,describe:null,...", because null fields appear as the word null.
		return "hid:"+hid+",describe:"+describe+",pic:"+pic+",hpid:"+hpid+",ct:"+ct;
	}
}
