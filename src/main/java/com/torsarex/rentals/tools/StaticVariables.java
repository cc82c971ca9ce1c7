/*
 * Holds process-wide public static flags and strings that any class can read or write. The flags
 * start false and the strings start null.
 */
package com.torsarex.rentals.tools;

public class StaticVariables {
	public static boolean fbIsHave =false;
	public static boolean hzIsHave = false;
	public static boolean QzIsHave = false;
	public static String town,area,distract,rent,leixing,size,count_t,count_w,count_s,floor_c,
			floor_zc,zj,des,title;
}
