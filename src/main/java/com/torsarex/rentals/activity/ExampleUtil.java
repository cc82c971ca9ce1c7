/*
 * Treats null, empty and whitespace-only text as empty, so "  " gives true and " a " gives false.
 */
package com.torsarex.rentals.activity;

public class ExampleUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
