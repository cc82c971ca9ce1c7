/*
 * Wraps only a status part in a single public field.
 */
package com.torsarex.rentals.bean;

public class PanDuan
{
	public status status;
}
