/*
 * Serializable record of nine public string fields that callers read and write directly. money and
 * both time fields stay text and are never parsed here.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

/**
 * 
 * 报价详情数据
 *
 */
public class Quote implements Serializable {

	public String type;
	public String money;
	public String userid;
	public String areaId;
	public String isUser;
	public String isName;
	public String ct;
	public String ct_str;
	public String quoteId;
}
