package com.torsarex.rentals.bean;

import java.io.Serializable;

/**
 * Serializable wrapper around a single QiuZuResult held in result.
 */
public class QiuZu implements Serializable
{
	public QiuZuResult result;
}
