/*
 * Re-exposes the rentals ZhuangTailan under this package with nothing added.
 */
package com.obtador.zf.tools;

public class ZhuangTailan extends com.torsarex.rentals.tools.ZhuangTailan {
}
