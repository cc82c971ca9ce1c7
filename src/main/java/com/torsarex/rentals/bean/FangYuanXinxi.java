/*
 * Pairs a status2 part and a result2 part in two public fields, with no behaviour of its own.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class FangYuanXinxi implements Serializable
{
	public status2 status;
	public result2 result;
}
