package com.torsarex.rentals.bean;

/**
 * Adds only a constructor that passes addr to com.obtador.zf.entity.SL.
 */
public class SL extends com.obtador.zf.entity.SL
{
	public SL(String addr) {
		super(addr);
	}
}
