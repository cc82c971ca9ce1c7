// Stand-in for ShareSDK's PlatformDb: nobody is signed in, so there is no user id.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }
}
