/*
 * Pairs a status part and a resultQuyu part in two public fields.
 */
package com.torsarex.rentals.bean;

public class Quyu
{
	public status status;
	public resultQuyu result;
}
