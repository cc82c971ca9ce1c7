package com.torsarex.rentals.bean;

import java.util.List;
import java.util.Map;

/**
 * Holds count_town_by_city as a list of string-to-string maps.
 */
public class resultQuyu
{
	public List<Map<String, String>> count_town_by_city;
}
