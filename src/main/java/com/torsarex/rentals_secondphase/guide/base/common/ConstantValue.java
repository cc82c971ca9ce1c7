/*
 * Shared constants: integer login states, string keys and tag values that activities put in Intent
 * extras or compare to choose where to go next, and integer codes for the two quick-publish kinds.
 */
package com.torsarex.rentals_secondphase.guide.base.common;

/**
 * 常量类
 * 标识
 * 
 */
public class ConstantValue 
{
	/**
	 * 是否已经登陆
	 */

	public static final int ISNOTLOGIN = 0;
	
	public static final int LOGIN = 1;  
	
	/**
	 * ACTIVITY_TAG is the extra key the registration screen uses, with FAST_ZC as its value, to
	 * tell the finish screen which flow opened it.
	 */
	public static final String ISLOGIN_TAG = "ISLOGIN_TAG";
	public static final String ACTIVITY_TAG = "ACTIVITY_TAG";
	
	public static final String ISLOGIN_TAG_Y = "ISLOGIN_TAG_Y";
	
	public static final String ISLOGIN_TAG_N = "ISLOGIN_TAG_N";
	
	/**
	 * 快速发布  识别跳转
	 */
	public static final String FAST_FB = "FAST_FB";
	public static final String FAST_ZC = "FAST_ZC";
	
	
	/**
	 * 快速求租发布  识别跳转
	 */
	public static final String QUICK_S = "QUICK_S";//商圈
	public static final String QUICK_RENT = "QUICK_RENT";
	public static final String QUICK_W = "QUICK_W";//价格
	public static final String QUICK_MJ = "QUICK_MJ";//面积
	public static final String QUICK_T = "QUICK_T";//户型
	public static final String QUICK_TYPE = "QUICK_TYPE";//类型
	public static final String QUICK_DISTRACT = "QUICK_DISTRACT";//地区
	public static final String QUICK_AREA = "QUICK_AREA";//温馨提示
	public static final String QUICK_TOWN = "QUICK_TOWN";//街道城镇
	public static final String QUICK_FX = "QUICK_FX";//朝向
	public static final String QUICK_LATLON = "QUICK_LATLON";//经纬度
	
	/**
	 * 快速求租发布  类型
	 */
	public static final int QUICK_TYPE_QZ = 0;  //求租类型
	public static final int QUICK_TYPE_FY = 1;  //房源类型
	
}
