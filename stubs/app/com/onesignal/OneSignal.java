// Stand-in for the OneSignal SDK, which is not served here (see README).
// Keeps the device's subscription in this process and plays the push service's part.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationWillShowInForegroundHandler {
        void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent);
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static LOG_LEVEL logLevel = LOG_LEVEL.WARN;
    private static Context appContext;
    private static String appId;
    private static String userId;
    private static boolean pushDisabled;
    private static final List<OSSubscriptionObserver> subscriptionObservers = new ArrayList<OSSubscriptionObserver>();
    private static final List<OSPermissionObserver> permissionObservers = new ArrayList<OSPermissionObserver>();
    private static OSNotificationWillShowInForegroundHandler willShowHandler;
    private static OSNotificationOpenedHandler openedHandler;

    /** The second level is for on-screen alerts: there are none here. */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        logLevel = logCatLevel;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        register();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        register();
    }

    /** Once there are a context and an app id, the device gets its id. */
    private static void register() {
        if (appContext != null && appId != null && userId == null) {
            // A random id made locally here, unlike the OneSignal SDK, which gets the device's id
            // from OneSignal's servers.
            userId = UUID.randomUUID().toString();
            log("device registered: " + userId);
        }
    }

    private static boolean isSubscribed() {
        return userId != null && !pushDisabled;
    }

    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
        subscriptionObservers.add(observer);
    }

    public static void addPermissionObserver(OSPermissionObserver observer) {
        // Observers are kept but never called here, unlike the SDK, which calls them when the
        // notification permission changes.
        permissionObservers.add(observer);
    }

    public static void setNotificationWillShowInForegroundHandler(OSNotificationWillShowInForegroundHandler handler) {
        willShowHandler = handler;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void disablePush(boolean disable) {
        boolean wasSubscribed = isSubscribed();
        pushDisabled = disable;
        if (wasSubscribed != isSubscribed()) {
            OSSubscriptionStateChanges changes = new OSSubscriptionStateChanges(
                    new OSSubscriptionState(userId, wasSubscribed), new OSSubscriptionState(userId, isSubscribed()));
            for (OSSubscriptionObserver observer : new ArrayList<OSSubscriptionObserver>(subscriptionObservers)) {
                observer.onOSSubscriptionChanged(changes);
            }
        }
    }

    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(userId);
    }

    /**
     * Push service: delivers a push while the app is in the foreground and returns the
     * notification that the system shows, or null when it shows nothing or push is off.
     */
    public static OSNotification deliverForegroundPush(String title, String body, JSONObject additionalData) {
        if (!isSubscribed()) {
            log("push not delivered: not subscribed");
            return null;
        }
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(new OSNotification(title, body, additionalData));
        if (willShowHandler != null) {
            willShowHandler.notificationWillShowInForeground(event);
        }
        return event.shown;
    }

    /** Push service: the user opens a push by tapping it. */
    public static void openPush(String title, String body, JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(
                    new OSNotification(title, body, additionalData),
                    new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        }
    }

    private static void log(String message) {
        if (logLevel.compareTo(LOG_LEVEL.DEBUG) >= 0) {
            Log.d("OneSignal", message);
        }
    }
}
