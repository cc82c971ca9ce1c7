package com.torsarex.rentals.bean;

/**
 * A third empty subclass of com.obtador.zf.entity.status, adding no members.
 */
public class status2 extends com.obtador.zf.entity.status
{
}
