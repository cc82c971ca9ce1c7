package com.torsarex.rentals.tools;

/**
 * Exposes com.obtador.zf.tools.AsyncBitmapLoader under this package with no added behaviour.
 */
public class AsyncBitmapLoader extends com.obtador.zf.tools.AsyncBitmapLoader {
}
