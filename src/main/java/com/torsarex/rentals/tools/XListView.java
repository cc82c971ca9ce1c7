package com.torsarex.rentals.tools;

import android.content.Context;
import android.util.AttributeSet;

/** The app's pull-to-refresh list: the XListView library's list under the app's own name. */
public class XListView extends me.maxwin.view.XListView {
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
