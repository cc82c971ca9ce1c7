/*
 * Has the same two-field shape as ShangQuan but uses the types status1 and result1.
 */
package com.torsarex.rentals.bean;

public class ShangQuan1
{
	public status1 status;
	public result1 result;
}
