package com.torsarex.rentals.bean;

/**
 * Plain holder of three public strings: username, nickname and pic.
 */
public class GeRen
{
	public String username;
	public String nickname;
	public String pic;
}
