/*
 * Serializable holder for one address string, which starts empty rather than null.
 */
package com.obtador.zf.entity;

import java.io.Serializable;

public class DiDian implements Serializable {
	String addr = "";// 地点地址

	public String getAddr() {
		return addr;
	}
}
