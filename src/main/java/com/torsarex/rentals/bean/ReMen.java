package com.torsarex.rentals.bean;

/**
 * Wrapper around a single resultRemen held in its result field.
 */
public class ReMen
{
	public resultRemen result;
}
