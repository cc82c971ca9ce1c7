/*
 * Holds a payment record of string fields plus two int fields, status and pid, each with a getter
 * and setter. The no-arg constructor leaves the strings null and both ints 0. A real 0 therefore
 * cannot be told apart from an unset value. The ten-argument constructor assigns every field by
 * position.
 */
package com.obtador.zf.entity;

import java.io.Serializable;

public class PayRent implements Serializable {
	private String name;
	private String rent;
	private String account;
	private String ct;
	/**
	 * An int, so an unset status reads as 0 rather than null.
	 */
	private int status;
	private String accountype;
	private String indentDescribe;
	private String houseAddress;
	private String contractSigningUrl;
	private int pid;

	public String getIndentDescribe() {
		return indentDescribe;
	}

	public void setIndentDescribe(String indentDescribe) {
		this.indentDescribe = indentDescribe;
	}

	public PayRent() {

	}

	/**
	 * Arguments are assigned by position. Because eight of them are String, a swapped pair
	 * compiles and stores values in the wrong fields.
	 */
	public PayRent(String name, String rent, String account, String ct,
			int status, String accountype, String indentDescribe,
			String houseAddress, String contractSigningUrl, int pid) {
		super();
		this.name = name;
		this.rent = rent;
		this.account = account;
		this.ct = ct;
		this.status = status;
		this.accountype = accountype;
		this.indentDescribe = indentDescribe;
		this.houseAddress = houseAddress;
		this.contractSigningUrl = contractSigningUrl;
		this.pid = pid;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public String getContractSigningUrl() {
		return contractSigningUrl;
	}

	public void setContractSigningUrl(String contractSigningUrl) {
		this.contractSigningUrl = contractSigningUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRent() {
		return rent;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAccountype() {
		return accountype;
	}

	public void setAccountype(String accountype) {
		this.accountype = accountype;
	}

}
