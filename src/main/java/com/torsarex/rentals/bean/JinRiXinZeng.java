/*
 * Pairs a status part and a JinRi part in two public fields, with no methods.
 */
package com.torsarex.rentals.bean;

public class JinRiXinZeng
{
	public status status;
	public JinRi result;
}
