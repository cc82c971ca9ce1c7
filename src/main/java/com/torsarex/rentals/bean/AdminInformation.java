/*
 * Holds twelve string fields describing one account, set either all at once by the twelve-argument
 * constructor or one at a time by setters, and read back through matching getters. Nothing is
 * validated or given a default, so age is kept as text and a field stays null until something
 * assigns it. The class shares no state with other classes and needs no particular order of calls.
 */
package com.torsarex.rentals.bean;

public class AdminInformation {
	private String uid;
	private String phone;
	private String status;
	private String nicname;
	private String authstatus;
	private String hobby;
	private String job;
	private String age;
	private String gender;
	private String webid;
	private String signature;
	private String token;
	/**
	 * Leaves every field null until a setter assigns it.
	 */
	public AdminInformation() {
		super();
	}
	/**
	 * Every argument is a String taken by position, so swapping two of them still compiles. The
	 * order is uid, phone, status, nicname, authstatus, hobby, job, age, gender, webid, signature,
	 * token.
	 */
	public AdminInformation(String uid, String phone, String status,String nicname, 
			String authstatus, String hobby, String job, String age, String gender,
			String webid, String signature, String token) {
		super();
		this.uid = uid;
		this.phone = phone;
		this.status = status;
		this.nicname = nicname;
		this.authstatus = authstatus;
		this.hobby = hobby;
		this.job = job;
		this.age = age;
		this.gender = gender;
		this.webid = webid;
		this.signature = signature;
		this.token = token;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setNicname(String nicname) {
		this.nicname = nicname;
	}
	public void setAuthstatus(String authstatus) {
		this.authstatus = authstatus;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setWebid(String webid) {
		this.webid = webid;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public String getUid() {
		return uid;
	}
	public String getPhone() {
		return phone;
	}
	public String getStatus() {
		return status;
	}
	public String getNicname() {
		return nicname;
	}
	public String getAuthstatus() {
		return authstatus;
	}
	public String getHobby() {
		return hobby;
	}
	public String getJob() {
		return job;
	}
	public String getAge() {
		return age;
	}
	public String getGender() {
		return gender;
	}
	public String getWebid() {
		return webid;
	}
	public String getSignature() {
		return signature;
	}
}
