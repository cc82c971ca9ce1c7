/*
 * Holds one image record of six string fields, all null until set. Each field has a getter and
 * setter, and toString prints five of them.
 */
package com.obtador.zf.entity;

import java.io.Serializable;

/**
 * 房源图片信息实体
 *
 */
public class HouseImage implements Serializable{
	
	/**
	 * Fixed at 1, so Java serialization checks this stable value rather than one computed from the
	 * class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String hid;//房源编号
	private String describe;//图片描述
	private String pic;//图片路径
	 private String hpid;
	 private String ct;
	 private String  mpic;

	public HouseImage() {

	}

	public HouseImage(String hid, String describe, String pic, String hpid,
			String ct, String mpic) {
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

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// mpic is left out of this text.
		return "hid:"+hid+",describe:"+describe+",pic:"+pic+",hpid:"+hpid+",ct:"+ct;
	}

}
