/*
 * Holds a single Quote, in a public field named quotes.
 */
package com.torsarex.rentals.bean;

public class Quotes {

	public Quote quotes;
}
