package com.torsarex.rentals.bean;

import java.io.Serializable;

/**
 * Same field names as HouseImage, but a separate type with no declared serialVersionUID; values do
 * not convert between the two.
 */
public class HouseImagelist implements Serializable
{
	public String hid;  //房源id
	public String describe;  //房源图片描述
	public String pic;  //大图
	public String hpid;  //房源图片id
	public String ct;  //创建时间
	public String mpic;  //小图
}
