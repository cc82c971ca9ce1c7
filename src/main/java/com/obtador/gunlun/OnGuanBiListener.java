/*
 * Callbacks: one takes four strings, the other a MyDiaLog and a Boolean.
 */
package com.obtador.gunlun;

public interface OnGuanBiListener {
	void QueDing(String str1, String str2, String str3, String str4);

	void Guanbi(MyDiaLog dialog, Boolean SS);
}
