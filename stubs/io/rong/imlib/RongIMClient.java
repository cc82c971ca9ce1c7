// Stand-in for RongCloud IMLib's RongIMClient (its nested types only).
package io.rong.imlib;

public class RongIMClient {
    public static abstract class ConnectCallback {
        public enum ErrorCode {
            UNKNOWN
        }

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * Only PRIVATE is declared here; RongCloud's conversation type enum also has GROUP and other
     * types.
     */
    public enum ConversationType {
        PRIVATE
    }

    public static class Message {
        private final String targetId, senderUserId;

        public Message(String targetId, String senderUserId) {
            this.targetId = targetId;
            this.senderUserId = senderUserId;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    public static class UserInfo {
        private final String userId, name, portraitUri;

        public UserInfo(String userId, String name, String portraitUri) {
            this.userId = userId;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        public String getUserId() {
            return userId;
        }
    }
}
