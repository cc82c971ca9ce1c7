/*
 * Pairs a status part and a result part in two public fields, with no methods.
 */
package com.torsarex.rentals.bean;

public class ShangQuan
{
	public status status;
	public result result;

}
