// Stand-in for RongCloud IMKit's conversation ActionBar (package "veiw" sic): a back button and a title.
package io.rong.imkit.veiw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActionBar extends RelativeLayout {
    private final TextView back, title;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new TextView(context);
        back.setText("返回");
        back.setPadding(24, 24, 24, 24);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        addView(back, lp);
        title = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    public TextView getTitleTextView() {
        return title;
    }

    public void setOnBackClick(View.OnClickListener l) {
        back.setOnClickListener(l);
    }
}
