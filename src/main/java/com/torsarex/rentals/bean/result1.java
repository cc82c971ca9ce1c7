package com.torsarex.rentals.bean;

import java.util.List;

/**
 * Holds a List of Xinxi1 under the field count_town_by_city.
 */
public class result1
{
	public List<Xinxi1> count_town_by_city;
}
