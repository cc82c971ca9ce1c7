package com.torsarex.rentals.bean;

/**
 * Wrapper whose only field is a HuaBaResult named result.
 */
public class HuaBa
{
	public HuaBaResult result;
}
