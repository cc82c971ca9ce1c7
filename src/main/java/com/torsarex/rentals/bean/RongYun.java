/*
 * Pairs a status part with a result_token part in two public fields.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class RongYun implements Serializable {

	public status status;
	public result_token result;

}
