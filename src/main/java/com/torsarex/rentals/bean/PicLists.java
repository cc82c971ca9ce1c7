/*
 * Serializable record of five public string fields. Its bbsid field shares its name with the one
 * in HuaBaList, whose picList holds these entries.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class PicLists implements Serializable{

	public String pic;
	public String bbspid;
	public String mpic;
	public String bbsid;
	public String ct;
}
