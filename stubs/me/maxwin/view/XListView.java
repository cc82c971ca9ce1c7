// Stand-in for the XListView pull-to-refresh list (me.maxwin).
// Header (position 0) shown while refreshing; footer click: onLoadMore; pull down or startRefresh(): onRefresh.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private final TextView header, footer;
    private boolean refreshing, loading;
    private String refreshTime = "";
    private float downY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = bar(true);
        footer = bar(false);
        footer.setText("查看更多");
        footer.setOnClickListener(v -> {
            if (loading) return;
            loading = true;
            footer.setText("正在加载...");
            if (listener != null) listener.onLoadMore();
        });
    }

    private TextView bar(boolean isHeader) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 24, 0, 24);
        t.setVisibility(GONE);
        FrameLayout box = new FrameLayout(getContext());
        box.addView(t);
        if (isHeader) addHeaderView(box, null, false);
        else addFooterView(box, null, false);
        return t;
    }

    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        header.setText(refreshTime.isEmpty() ? "正在刷新..." : "正在刷新...  上次更新：" + refreshTime);
        header.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    /**
     * Kept only for the next startRefresh text; unlike the real list, a header already showing is
     * not updated.
     */
    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    /**
     * This stub starts a refresh when a release lands over 150 pixels below the press while the
     * first row is visible, with none of the real list's header stretching during the pull.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getRawY();
        else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getRawY() - downY > 150) startRefresh();
        return super.onTouchEvent(ev);
    }
}
