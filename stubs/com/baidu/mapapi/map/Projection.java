// Stand-in for the Baidu map SDK's Projection.
// Mercator at the map's centre and zoom (256 * 2^zoom px round the world), centre in the middle of the view.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    private double scale() {
        return 256 * Math.pow(2, map.status.zoom) / 360;
    }

    private double latScale() {
        return scale() / Math.cos(Math.toRadians(map.status.target.latitude));
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng c = map.status.target;
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (latLng.longitude - c.longitude) * scale()),
                (int) Math.round(map.view.getHeight() / 2.0 - (latLng.latitude - c.latitude) * latScale()));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng c = map.status.target;
        return new LatLng(c.latitude - (point.y - map.view.getHeight() / 2.0) / latScale(),
                c.longitude + (point.x - map.view.getWidth() / 2.0) / scale());
    }
}
