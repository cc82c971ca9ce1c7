/*
 * Text, name and value triple set once in the constructor.
 */
package com.obtador.zf.entity;

public class Others {
	private String text;
	private String name;
	private String value;

	public Others(String text, String name, String value) {
		this.text = text;
		this.name = name;
		this.value = value;
	}
}
