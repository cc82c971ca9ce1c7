/*
 * Serializable record of public fields, including a list of PicLists entries and a nested User.
 * Both of those types also implement Serializable.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;
import java.util.List;

public class HuaBaList implements Serializable{

	public String ct;
	public String content;
	public List<PicLists> picList;
	public String bbsid;
	public String count;
	public String useird;
	public String ct_str;
	public User user;
	public String title;
}
