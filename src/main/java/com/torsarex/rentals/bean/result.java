package com.torsarex.rentals.bean;

import java.util.LinkedList;

/**
 * Holds a LinkedList of Xinxi under the field count_town_by_city.
 */
public class result
{
	public LinkedList<Xinxi> count_town_by_city;
}
