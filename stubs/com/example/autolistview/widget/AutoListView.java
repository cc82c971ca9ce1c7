// Stand-in for the AutoListView widget.
// Footer click: onLoads, until setResultSize gives a page shorter than 10 rows; pull down at the top: onRefresh.
package com.example.autolistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

public class AutoListView extends ListView {
    public interface OnLoadListener {
        void onLoads();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PAGE_SIZE = 10;
    private OnLoadListener listener;
    private OnRefreshListener refreshListener;
    private float downY;
    private final TextView footer;
    private boolean loading, loadFull;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setText("加载更多");
        footer.setOnClickListener(v -> {
            if (loading || loadFull) return;
            loading = true;
            footer.setText("正在加载...");
            if (listener != null) listener.onLoads();
        });
        addFooterView(footer, null, false);
    }

    public void setOnLoadListener(OnLoadListener l) {
        listener = l;
    }

    public void setOnRefreshListener(OnRefreshListener l) {
        refreshListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getRawY();
        else if (ev.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
                && ev.getRawY() - downY > 150 && refreshListener != null) refreshListener.onRefresh();
        return super.onTouchEvent(ev);
    }

    public void onRefreshComplete() {
        loading = false;
    }

    public void onLoadComplete() {
        loading = false;
    }

    public void setResultSize(int resultSize) {
        loadFull = resultSize < PAGE_SIZE;
        footer.setText(resultSize == 0 ? "暂无数据" : loadFull ? "已加载全部" : "加载更多");
    }
}
