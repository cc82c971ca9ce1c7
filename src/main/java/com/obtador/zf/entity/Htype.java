/*
 * Text and value pair set once in the constructor.
 */
package com.obtador.zf.entity;

public class Htype {
	private String text;
	private String value;

	public Htype(String text, String value) {
		this.text = text;
		this.value = value;
	}
}
