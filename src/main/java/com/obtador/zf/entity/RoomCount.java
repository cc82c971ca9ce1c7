/*
 * Text and value pair set once in the constructor.
 */
package com.obtador.zf.entity;

public class RoomCount {
	private String text;
	private String value;

	public RoomCount(String text, String value) {
		this.text = text;
		this.value = value;
	}
}
