/*
 * Serializable holder for a QiuZuResult list that stays null until assigned.
 */
package com.obtador.zf.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QiuZu  implements Serializable{
	public ArrayList<QiuZuResult> list;
}
