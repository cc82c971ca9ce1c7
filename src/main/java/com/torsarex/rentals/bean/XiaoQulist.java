/*
 * Serializable group of Quote entries, labelled by the type and typeName strings.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;
import java.util.List;

public class XiaoQulist implements Serializable {

	public String type;
	public String typeName;
	public List<Quote> quote;
}
