package com.torsarex.rentals.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder of an ArrayList of Xiangqin named list.
 */
public class result2 implements Serializable
{
	public ArrayList<Xiangqin> list;
}
