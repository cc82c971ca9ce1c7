/*
 * Serializable record of twenty-two public string fields, read and written directly with no
 * accessors. None of the fields has an initialiser, so each starts null.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class User implements Serializable {

	public String uid;
	public String token;
	public String nickname;
	public String phone;
	public String authstatus;
	public String ct;
	public String pic;
	public String et;
	public String age;
	public String gender;
	public String signature;
	public String qqid;
	public String job;
	public String idcode;
	public String authpic;
	public String income;
	public String away;
	public String hobby;

	/**
	 * username and gk repeat field names from Qiangzhi, and webid and status repeat names from
	 * AdminInformation. No code here converts between those types.
	 */
	public String username;
	public String gk;
	public String webid;
	public String status;

}
