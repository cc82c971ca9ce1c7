/*
 * Four public string fields, including token and gk, with no methods or validation.
 */
package com.torsarex.rentals.bean;

public class Qiangzhi
{
	public String uid;
	public String username;
	public String token;
	public String gk;
}
