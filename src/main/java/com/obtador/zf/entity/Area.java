/*
 * Immutable area option made of display text, a value and the SubList entries under it. The list
 * is kept as the reference passed in.
 */
package com.obtador.zf.entity;

import java.util.ArrayList;

public class Area {
	private String text;
	private String value;
	private ArrayList<SubList> sl;

	public Area(String text, String value, ArrayList<SubList> sl) {
		this.text = text;
		this.value = value;
		this.sl = sl;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	public ArrayList<SubList> getSl() {
		return sl;
	}
}
