// Stand-in for the Baidu location SDK's LocationClient.
// start() reports one fix on the main thread: system property baidu.location "lat,lng" (default Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Posts a single fix and ignores the option's scan span, while the Baidu client keeps
     * reporting fixes until stop when a span is set.
     */
    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            String[] ll = System.getProperty("baidu.location", "39.915,116.404").split(",");
            BDLocation location = new BDLocation(Double.parseDouble(ll[0].trim()),
                    Double.parseDouble(ll[1].trim()), 30f);
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
