// Stand-in for RongCloud IMKit's RongIM.
// connect takes the backend stand-in's tokens "rong-<userid>"; chats open the app's rong:// conversation screen.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

public class RongIM {
    public interface GetUserInfoProvider {
        RongIMClient.UserInfo getUserInfo(String userId);
    }

    public interface ConversationBehaviorListener {
        void onClickUserPortrait(Context context, RongIMClient.ConversationType conversationType,
                RongIMClient.UserInfo user);

        void onClickMessage(Context context, RongIMClient.Message message);
    }

    public interface OnReceiveMessageListener {
        void onReceived(RongIMClient.Message message, int left);
    }

    private static RongIM instance;
    private static String userId;
    private static GetUserInfoProvider userInfoProvider;
    private static ConversationBehaviorListener behaviorListener;
    private OnReceiveMessageListener receiveMessageListener;

    /**
     * Ignores the app key and icon; the SDK initialises with that key.
     */
    public static void init(Context context, String appKey, int notificationIconRes) {
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token != null && token.startsWith("rong-") && token.length() > 5) {
                userId = token.substring(5);
                callback.onSuccess(userId);
            } else {
                callback.onError(RongIMClient.ConnectCallback.ErrorCode.UNKNOWN);
            }
        });
    }

    /**
     * cacheUserInfo is ignored and the provider never asked; the SDK asks it for user info.
     */
    public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean cacheUserInfo) {
        userInfoProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        behaviorListener = listener;
    }

    /**
     * Never called here; the SDK calls it for each received message.
     */
    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startChat(context, "private", targetUserId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceUserId, String title) {
        startChat(context, "customer_service", customerServiceUserId, title);
    }

    private void startChat(Context context, String type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/" + type).buildUpon()
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    public void disconnect(boolean receivePush) {
        userId = null;
    }
}
