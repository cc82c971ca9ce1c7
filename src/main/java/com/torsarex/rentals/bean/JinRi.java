package com.torsarex.rentals.bean;

/**
 * Holder of one public string field, new_count, kept as text.
 */
public class JinRi
{
	public String new_count;
}
