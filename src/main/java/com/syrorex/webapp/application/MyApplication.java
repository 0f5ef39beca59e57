/*
 * Sets the app up when its process starts: it may load an ad handler by class name and start it,
 * applies stored user data to the settings, and then configures OneSignal push. Shared state lives
 * in SwingSingleton, which holds the ad interface, the device token and any live WebActivity. The
 * push handlers read that state to pick a screen and to pass push data along. The device token is
 * stored and reported to the server both at startup and whenever a subscription becomes active.
 */
package com.syrorex.webapp.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OSDeviceState;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OSPermissionObserver;
import com.onesignal.OSPermissionStateChanges;
import com.onesignal.OSSubscriptionObserver;
import com.onesignal.OSSubscriptionStateChanges;
import com.onesignal.OneSignal;
import com.syrorex.network.SwingCommonClient;
import com.syrorex.utils.SwingUtils;
import com.syrorex.webapp.R;
import com.syrorex.webapp.activity.Splash;
import com.syrorex.webapp.activity.WebActivity;
import com.syrorex.webapp.admob.AdmobInterface;
import com.syrorex.webapp.system.resource.SwingSingleton;
import com.syrorex.webapp.system.resource.SwingVariable;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver
        , OSSubscriptionObserver, OSPermissionObserver {

    /**
     * Push setup is skipped only when this is the empty string; any other value is passed to
     * setAppId as it stands.
     */
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is created through its public no-argument constructor, found by name at run
        // time. Any failure, such as a missing class, no such constructor or a failed cast, is
        // printed and leaves the singleton's ad interface unset, so the null check below then
        // skips initialization.
        if (SwingVariable.IS_USE_ADMOB) {
            try {
                String admobRunName = "com.syrorex.webapp.admob.AdmobHandler";
                Constructor constructor = Class.forName(admobRunName).getConstructor();
                Object admobHandler = constructor.newInstance();
                SwingSingleton.getInstance().setAdmobInterface((AdmobInterface) admobHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Ads are initialized only when the handler was made and the appid string resource is
            // non-empty.
            if (SwingSingleton.getInstance().getAdmobInterface() != null
                    && getString(R.string.appid) != null && !"".equals(getString(R.string.appid))) {
                SwingSingleton.getInstance().getAdmobInterface().initialize(this);
            }
        }

        // Runs after the ad setup and before any push setting is read below.
        SwingVariable.resetDataByUserData(this);

        if (!"".equals(ONESIGNAL_APP_ID)) {
            // The first level controls logcat output and the second controls on-screen alerts,
            // which are turned off.
            OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

            // OneSignal Initialization
            OneSignal.initWithContext(this);
            OneSignal.setAppId(ONESIGNAL_APP_ID);
            // This object receives the changes itself, through onOSSubscriptionChanged and
            // onOSPermissionChanged.
            OneSignal.addSubscriptionObserver(this);
            OneSignal.addPermissionObserver(this);

            OneSignal.setNotificationWillShowInForegroundHandler(new OneSignal.OSNotificationWillShowInForegroundHandler() {
                @Override
                public void notificationWillShowInForeground(OSNotificationReceivedEvent notificationReceivedEvent) {
                    OSNotification notification = notificationReceivedEvent.getNotification();
                    JSONObject data = notification.getAdditionalData();

                    // With the flag off, completing with the notification lets the library show it
                    // as usual.
                    if (!SwingVariable.IS_SHOW_FOREGROUND) {
                        notificationReceivedEvent.complete(notification);
                    } else {
                        // Suppress the system notification and hand the push to the app instead
                        notificationReceivedEvent.complete(null);
                        JSONObject totalNotification = notification.getAdditionalData();
                        // Additional data is null when the push carries no custom fields. For
                        // example, a push with title "Hi", body "x" and no data becomes
                        // {"title":"Hi","body":"x"}.
                        if (totalNotification == null) {
                            totalNotification = new JSONObject();
                        }

                        try {
                            // Title and body are added to the same object as the custom fields, so
                            // they replace any custom keys with the same names.
                            totalNotification.put("title", notification.getTitle());
                            totalNotification.put("body", notification.getBody());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The merged JSON is flattened into a string map and handed to the
                            // client, which is given the base context.
                            HashMap<String, String> nodeObj = SwingUtils.convertOnsToModel(totalNotification);
                            SwingCommonClient.runPushNotification(nodeObj, getBaseContext());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Push is turned off when the notification setting is false and on when it is true.
            OneSignal.disablePush(!SwingVariable.IS_NOTIFICATION_SETTING);

            OneSignal.setNotificationOpenedHandler(new OneSignal.OSNotificationOpenedHandler() {
                @Override
                public void notificationOpened(OSNotificationOpenedResult result) {
                    result.getAction().getActionId();
                    result.getAction().getType();

                    // As in the foreground handler, a missing additional-data object is replaced
                    // so that title and body can still be added.
                    JSONObject data = result.getNotification().getAdditionalData();
                    if (data == null) {
                        data = new JSONObject();
                    }
                    try {
                        data.put("title", result.getNotification().getTitle());
                        data.put("body", result.getNotification().getBody());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent;
                    // WebActivity is the target when the singleton holds one; otherwise the app
                    // starts from Splash.
                    if (SwingSingleton.getInstance().getWebActivity() != null) {
                        intent = new Intent(getApplicationContext(), WebActivity.class);
                        Log.d("Activity", "Push - WebActivity Activity Start");
                    } else {
                        intent = new Intent(getApplicationContext(), Splash.class);
                        Log.d("Activity", "Push - Splash Activity Start");
                    }

                    // NEW_TASK is needed because the activity is started from the application
                    // context rather than from an activity. REORDER_TO_FRONT brings an existing
                    // instance forward instead of creating another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The data travels as a JSON string under "push_data" for whichever activity
                    // receives the intent.
                    intent.putExtra("push_data", data.toString());

                    // A WebActivity that is only brought forward is not created again, so it also
                    // gets the data object directly.
                    if (SwingSingleton.getInstance().getWebActivity() != null) {
                        SwingSingleton.getInstance().getWebActivity().setPushData(data);
                    }

                    startActivity(intent);
                }
            });

            // The id read at startup is stored in the singleton and sent to the server. The
            // subscription observer repeats these two steps whenever a subscription becomes
            // active.
            OSDeviceState deviceState = OneSignal.getDeviceState();
            String deviceToken = deviceState.getUserId();

            SwingSingleton.getInstance().setDeviceToken(deviceToken);
            SwingCommonClient.updateDeviceTokenOperation(deviceToken, getBaseContext());
        }
    }

    /**
     * Only a change from unsubscribed to subscribed updates the token; for example false→true
     * updates it, while true→true or true→false only logs.
     */
    @Override
    public void onOSSubscriptionChanged(OSSubscriptionStateChanges stateChanges) {
        // Use stateChanges to react to a subscription changes
        if (!stateChanges.getFrom().isSubscribed() &&
                stateChanges.getTo().isSubscribed()) {
            String deviceToken = stateChanges.getTo().getUserId();
            SwingSingleton.getInstance().setDeviceToken(deviceToken);
            SwingCommonClient.updateDeviceTokenOperation(deviceToken, getBaseContext());
        }
        Log.i("Debug", "onOSSubscriptionChanged: " + stateChanges);
    }

    @Override
    public void onOSPermissionChanged(OSPermissionStateChanges stateChanges) {
        // Permission changes are only logged; no state is updated.
        Log.i("Debug", "onOSPermissionChanged: " + stateChanges);
    }

    // Implements Application.ActivityLifecycleCallbacks
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    /**
     * Would run on each ON_START of a lifecycle this object observes; the body does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
    }


}
