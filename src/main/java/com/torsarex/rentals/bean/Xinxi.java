/*
 * Four public string fields, in which lat and lon are held as text rather than numbers.
 */
package com.torsarex.rentals.bean;

public class Xinxi
{
	public String count ;
	public String name ;
	public String lat ;
	public String lon ;
}
