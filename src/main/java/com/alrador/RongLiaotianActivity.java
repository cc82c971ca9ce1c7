/*
 * Opens a one-to-one RongIM conversation screen with a fixed target and answers taps on messages
 * and portraits with toasts. onCreate rewrites the launch intent's data before inflating the
 * layout, then configures the action bar. It also registers this activity as the static
 * conversation listener, which onDestroy clears. Resume and pause are reported to MobclickAgent.
 */
package com.alrador;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.veiw.ActionBar;
import io.rong.imlib.RongIMClient;

public class RongLiaotianActivity extends FragmentActivity implements RongIM.ConversationBehaviorListener{
  ActionBar mActionBar;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must come before setContentView; after it, the call throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	Uri uri = Uri.parse("rong://com.alrador"
			);


	Intent intent = getIntent();
	intent.setData(uri.buildUpon()
			.appendPath("conversation")
			.appendPath("private")
			.appendQueryParameter("targetId", "user1")
			.build());
	setContentView(R.layout.activity_rong_liaotian);
    mActionBar = (ActionBar) findViewById(android.R.id.custom);
    mActionBar.getTitleTextView().setText("会话页");
    mActionBar.setOnBackClick(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        RongLiaotianActivity.this.finish();
    }
});
    RongIM.getInstance();
    // The listener is held statically, so onDestroy sets it back to null to drop this activity.
    RongIM.setConversationBehaviorListener(this);

}
@Override
public void onClickMessage(Context context, RongIMClient.Message message) {
	Toast.makeText(RongLiaotianActivity.this, "点我了", 0).show();
}
@Override
public void onClickUserPortrait(Context arg0, RongIMClient.ConversationType arg1,
		RongIMClient.UserInfo arg2) {
	Toast.makeText(RongLiaotianActivity.this, "点我了哈哈", 0).show();
}

/**
 * Paired with MobclickAgent.onPause below so the screen's session time is tracked.
 */
protected void onResume() {
	super.onResume();
	MobclickAgent.onResume(this);
}
protected void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
}
@Override
protected void onDestroy() {
	RongIM.setConversationBehaviorListener(null);
	super.onDestroy();
}


}
