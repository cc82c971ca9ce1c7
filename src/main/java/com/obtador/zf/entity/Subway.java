/*
 * Immutable subway line option made of text, a value and its SubList entries. Only the text and
 * the entry list can be read back.
 */
package com.obtador.zf.entity;

import java.util.ArrayList;

public class Subway {
	private String text;
	private String value;
	private ArrayList<SubList> sl;

	public Subway(String text, String value, ArrayList<SubList> sl) {
		this.text = text;
		this.value = value;
		this.sl = sl;
	}

	public String getText() {
		return text;
	}

	public ArrayList<SubList> getSl() {
		return sl;
	}
}
