/*
 * Callback interface with two methods, one taking a response string and the other a Boolean.
 */
package com.torsarex.rentals.tools;

public interface Success {
	void success(String response);
	void lose(Boolean loose);
}
