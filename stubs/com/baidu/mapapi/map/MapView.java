// Stand-in for the Baidu map SDK's MapView.
// A plain view (no tiles) drawing its BaiduMap's markers and position, with its info window and zoom buttons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final ZoomControls zoomControls;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loaded;

    public MapView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE9EFE3);
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.status.zoom + 1)));
        zoomControls.setOnZoomOutClickListener(v -> map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.status.zoom - 1)));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    public MapView(Context context, BaiduMapOptions options) {
        this(context, (AttributeSet) null);
        if (!options.zoomControls) zoomControls.setVisibility(GONE);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, unlike the SDK's MapView, where this and onPause resume and pause
     * the map along with the activity.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Only clears the markers here, whereas the SDK's onDestroy also releases the map view itself.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        InfoWindow w = map.infoWindow;
        if (w != null && w.view != null) {
            Point p = map.getProjection().toScreenLocation(w.position);
            int x = p.x - w.view.getMeasuredWidth() / 2, y = p.y - w.view.getMeasuredHeight() - w.yOffset;
            w.view.layout(x, y, x + w.view.getMeasuredWidth(), y + w.view.getMeasuredHeight());
        }
        if (!loaded && getWidth() > 0) {
            loaded = true;
            post(map::loaded);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        List<Marker> markers = new ArrayList<>(map.markers);
        markers.sort(Comparator.comparingInt(m -> m.zIndex));
        for (Marker m : markers) {
            Point p = projection.toScreenLocation(m.getPosition());
            Bitmap icon = m.icon == null ? null : m.icon.get(getContext());
            paint.setColor(0xFFE04040);
            if (icon != null) canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            else canvas.drawCircle(p.x, p.y, 10, paint);
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            Point p = projection.toScreenLocation(new com.baidu.mapapi.model.LatLng(map.myLocation.latitude,
                    map.myLocation.longitude));
            paint.setColor(0xFF3070E0);
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
        super.dispatchDraw(canvas);
    }
}
