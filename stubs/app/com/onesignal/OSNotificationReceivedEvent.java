// Stand-in for the OneSignal SDK, which is not served here (see README).
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;
    /** What the system shows: the notification itself unless the handler completes otherwise. */
    OSNotification shown;

    OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
        this.shown = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
        shown = notification;
    }
}
