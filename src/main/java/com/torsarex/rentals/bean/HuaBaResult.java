package com.torsarex.rentals.bean;

import java.util.List;

/**
 * Wrapper holding a list of HuaBaList items in its list field.
 */
public class HuaBaResult
{
	public List<HuaBaList> list;
}
