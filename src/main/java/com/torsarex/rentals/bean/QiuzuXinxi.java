package com.torsarex.rentals.bean;

import java.io.Serializable;
import java.util.List;

public class QiuzuXinxi implements Serializable
{
	public String away;
	public List<DiDian> sl;
	public String uid;
	public String area;
	public String browsecount;
	public String town;   //街道
	public String district;  //区域
	public String rental;     // 最低租金
	public String rangeRent;   // 租金范围
	public String qt;  //期限
	public String sid;   //求租id
	public String ct;
	public String title;
	public String roomcount;  //户   厅  卫
	public String describe;    //描述
	public String stype;
	public String city;
	/**
	 * Coordinates are text, and Double.parseDouble throws on null, empty or non-numeric values.
	 */
	public String latitude;   //纬度
	public String longitude;   //经度

}
