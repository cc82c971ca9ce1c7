/*
 * Holds a page of GeRen entries, with its three paging values kept as strings.
 */
package com.torsarex.rentals.bean;

import java.util.List;

public class SiXinXinxi
{
	public String count_per_page;
	public String current_page;
	public String page_count;
	public List<GeRen> list;

}
