/*
 * Rent range option: a label plus minimum and maximum bounds, all kept as unparsed strings.
 */
package com.obtador.zf.entity;

public class Rent {
	private String text;
	private String minRent;
	private String maxRent;

	public Rent(String text, String minRent, String maxRent) {
		this.text = text;
		this.minRent = minRent;
		this.maxRent = maxRent;
	}

	public String getText() {
		return text;
	}

	public String getMinRent() {
		return minRent;
	}

	public String getMaxRent() {
		return maxRent;
	}
}
