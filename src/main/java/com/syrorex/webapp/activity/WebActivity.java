/*
 * Builds a WebView as the whole screen, loads WEBVIEW_LOAD_SRC with the app's user-agent suffix,
 * and registers itself so SwingCommonClient can hand it pushes. A push carried in the push_data
 * extra is parsed and shown once at create.
 */
package com.syrorex.webapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.syrorex.webapp.system.resource.SwingSingleton;
import com.syrorex.webapp.system.resource.SwingVariable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's main screen: the site in a WebView. It is registered in SwingSingleton while it lives.
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Appends to the WebView's default agent instead of replacing it; ScreensTest checks that
        // the string ends with getUserAgent().
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + SwingVariable.getUserAgent());
        setContentView(webView);
        webView.loadUrl(SwingVariable.WEBVIEW_LOAD_SRC);
        // Registered before the extra is handled; from here on, a foreground push goes to
        // setPushData instead of starting Splash.
        SwingSingleton.getInstance().setWebActivity(this);

        String pushData = getIntent().getStringExtra("push_data");
        if (pushData != null) {
            try {
                setPushData(new JSONObject(pushData));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so pushes that come later take the Splash path.
        SwingSingleton.getInstance().setWebActivity(null);
        super.onDestroy();
    }

    /**
     * Shows the push's title and body in a dialog. It may be called from any thread.
     */
    public void setPushData(final JSONObject data) {
        // Dialogs need the UI thread; called on it, runOnUiThread runs the block at once, and from
        // any other thread it posts the block.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SwingVariable.IS_NOTIFICATION_SHOW_DIALOG_FOR_MSG) {
                    // optString gives an empty string for a missing title or body, so the dialog
                    // still shows.
                    new AlertDialog.Builder(WebActivity.this)
                            .setTitle(data.optString("title"))
                            .setMessage(data.optString("body"))
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
        });
    }
}
