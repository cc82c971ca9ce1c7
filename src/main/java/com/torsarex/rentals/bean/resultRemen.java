package com.torsarex.rentals.bean;

import java.util.List;

/**
 * Holds a list of RemenBean items in its list field.
 */
public class resultRemen
{
	public List<RemenBean> list;
}
