// Stand-in for the OneSignal SDK, which is not served here (see README).
package com.onesignal;

public class OSSubscriptionState {
    private final String userId;
    private final boolean subscribed;

    OSSubscriptionState(String userId, boolean subscribed) {
        this.userId = userId;
        this.subscribed = subscribed;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
