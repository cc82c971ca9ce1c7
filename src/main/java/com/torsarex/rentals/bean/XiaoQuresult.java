/*
 * Serializable page of XiaoQulist groups. count_per_page, current_page and page_count are strings
 * that callers must parse before doing arithmetic.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;
import java.util.List;

public class XiaoQuresult implements Serializable {

	public String count_per_page;
	public String current_page;
	public List<XiaoQulist> list;
	public String page_count;
}
