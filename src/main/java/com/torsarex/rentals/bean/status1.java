package com.torsarex.rentals.bean;

/**
 * A second empty subclass of com.obtador.zf.entity.status with no own members.
 */
public class status1 extends com.obtador.zf.entity.status
{
}
