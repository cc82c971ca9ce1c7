/*
 * Has the same four string fields as Xinxi, but is a separate type, so neither can be assigned to
 * the other.
 */
package com.torsarex.rentals.bean;

public class Xinxi1
{
	public String count ;
	public String name ;
	public String lat ;
	public String lon ;
}
