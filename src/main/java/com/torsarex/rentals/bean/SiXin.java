package com.torsarex.rentals.bean;

/**
 * Wrapper around one SiXinXinxi held in its result field.
 */
public class SiXin
{
	public SiXinXinxi result;
}
