/*
 * Pairs a status part with an XiaoQuresult page in two public fields.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class XiaoQuXinXi implements Serializable {

	public status status;
	public XiaoQuresult result;

}
