/*
 * Wraps a single XiaoQulist in a public field named lists.
 */
package com.torsarex.rentals.bean;

public class XiaoQulists
{
	public XiaoQulist lists;
}
