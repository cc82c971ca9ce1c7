// Stand-in for the Baidu map SDK's MyLocationConfigeration (sic).
package com.baidu.mapapi.map;

public class MyLocationConfigeration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
