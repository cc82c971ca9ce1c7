/*
 * Serializable holder with a single public string field, name, that callers read and write
 * directly.
 */
package com.torsarex.rentals.bean;

import java.io.Serializable;

public class Diqu implements Serializable
{
	public String name;
}
