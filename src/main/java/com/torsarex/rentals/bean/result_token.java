package com.torsarex.rentals.bean;

import java.io.Serializable;

/**
 * Serializable holder of one token string field, rong_token.
 */
public class result_token implements Serializable
{
	public String rong_token;
}
