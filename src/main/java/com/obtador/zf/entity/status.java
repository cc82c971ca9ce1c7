/*
 * Serializable holder for a single public code string, null until assigned.
 */
package com.obtador.zf.entity;

import java.io.Serializable;

public class status implements Serializable {
    public String code;
}
