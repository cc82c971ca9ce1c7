/*
 * Serializable holder of four public String fields, each null until assigned.
 */
package com.obtador.zf.entity;

import java.io.Serializable;

public class Qz_state implements Serializable{
	public String B;
	public String G;
	public String Qz_state;
	public String R;
}
