// Stand-in for the Baidu search SDK's GeoCoder.
// Answers from Places on the main thread: geocode by name, reverse geocode the nearest place.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
        listener = l;
    }

    public boolean geocode(GeoCodeOption option) {
        // Matches only the address against Places; the option's city is never read, unlike the
        // SDK, which geocodes within that city.
        String[] row = Places.byName(option.address);
        GeoCodeResult result = new GeoCodeResult(row == null ? null : Places.location(row));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(result);
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<String[]> rows = Places.nearest(option.location, Double.MAX_VALUE);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, rows.isEmpty() ? null : rows.get(0));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
