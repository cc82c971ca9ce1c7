/*
 * Text, name and value triple fixed at construction; only text and value can be read back.
 */
package com.obtador.zf.entity;

public class Entry {
	private String text;
	private String name;
	private String value;

	public Entry(String text, String name, String value) {
		this.text = text;
		this.name = name;
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
