/*
 * Moves push data and the device token out of the app. runPushNotification wraps a push's string
 * map as JSON and gives it to the WebActivity held in SwingSingleton. With none live, it launches
 * Splash with the JSON as the push_data extra instead. updateDeviceTokenOperation posts the
 * current user id and the token as a form, on a new thread, to the device_token path of the server
 * URL.
 */
package com.syrorex.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.syrorex.webapp.activity.Splash;
import com.syrorex.webapp.activity.WebActivity;
import com.syrorex.webapp.system.resource.SwingSingleton;
import com.syrorex.webapp.system.resource.SwingVariable;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

public class SwingCommonClient {

    /**
     * Hands a push that arrived in the foreground to the live WebActivity, or starts the app from
     * Splash with it when none is live.
     */
    public static void runPushNotification(HashMap<String, String> nodeObj, Context context) {
        JSONObject data = new JSONObject(nodeObj);
        WebActivity webActivity = SwingSingleton.getInstance().getWebActivity();
        // SwingSingleton holds an instance only between its onCreate and onDestroy, so null means
        // there is no main screen to show the push on.
        if (webActivity != null) {
            webActivity.setPushData(data);
        } else {
            Intent intent = new Intent(context, Splash.class);
            // The context may not be an Activity, and starting an Activity from such a context
            // without this flag throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("push_data", data.toString());
            context.startActivity(intent);
        }
    }

    /**
     * Posts the user id and the device token to the app's server, off the main thread.
     */
    public static void updateDeviceTokenOperation(final String deviceToken, Context context) {
        // Read on the calling thread before the new thread starts, so the post carries the id that
        // is current at call time.
        final String userId = SwingSingleton.getInstance().getUserInfoModel().getUserId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both values are URL-encoded, so an & or = inside an id or token cannot split
                    // the form.
                    String body = SwingVariable.ID_PROPERTY + "=" + URLEncoder.encode(userId, "UTF-8")
                            + "&device_token=" + URLEncoder.encode(deviceToken, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(SwingVariable.getServerHttpUrl("device_token")).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.getBytes("UTF-8"));
                    out.close();
                    // Asking for the response code makes the connection finish sending the request
                    // and read the reply.
                    Log.d("SwingCommonClient", "device token sent: " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
