/*
 * Serializable record of three public string fields. The count in num is kept as text.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class RemenBean  implements Serializable
{
	public String area;
	public String num;   //房源数
	public String zfid;    //站点id



}
