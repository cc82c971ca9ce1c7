package com.torsarex.rentals.bean;

import java.io.Serializable;

/**
 * Serializable holder of three public strings: addr, loca and lat.
 */
public class DiDian implements Serializable
{
	public String addr;
	public String loca;
	public String lat;
}
