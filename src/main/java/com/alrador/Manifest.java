/*
 * Holds two custom permission names as string constants for code that refers to them.
 */
package com.alrador;

public final class Manifest {

    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE = "com.example.alrador.permission.JPUSH_MESSAGE";
    }
}
