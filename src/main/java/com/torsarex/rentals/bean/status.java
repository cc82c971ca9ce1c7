package com.torsarex.rentals.bean;

/**
 * Adds nothing to com.obtador.zf.entity.status and reuses it under this package.
 */
public class status extends com.obtador.zf.entity.status
{
}
