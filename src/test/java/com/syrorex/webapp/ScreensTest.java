/*
 * Drives Splash, WebActivity and OneSignal's deliverForegroundPush and openPush under Robolectric.
 * It checks the launch path, where foreground and opened pushes go with and without a live
 * WebActivity, and when a dialog shows. Posted work runs only when a helper idles the main looper.
 * Every test destroys the WebActivity it built, so SwingSingleton holds none afterward.
 */
package com.syrorex.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.onesignal.OneSignal;
import com.syrorex.webapp.activity.Splash;
import com.syrorex.webapp.activity.WebActivity;
import com.syrorex.webapp.system.resource.SwingSingleton;
import com.syrorex.webapp.system.resource.SwingVariable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The launch, and pushes sent through the OneSignal stand-in's push service, reach the screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static JSONObject data() throws Exception {
        // count is a number; it is read as "3" after a foreground push and as 3 after an opened
        // one.
        return new JSONObject().put("url", "https://client-site.example/news").put("count", 3);
    }

    private static AlertDialog shownDialog() {
        // Runs posted tasks first, such as a dialog queued through runOnUiThread.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void assertDialog(String title, String body) {
        AlertDialog dialog = shownDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        assertEquals(body, shadowOf(dialog).getMessage().toString());
    }

    private static Intent afterSplash(Splash splash) {
        // Moves the paused main looper ahead by SPLASH_TIMEOUT, so Splash's delayed runnable
        // fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SwingVariable.SPLASH_TIMEOUT));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static JSONObject pushData(Intent intent, Class<?> screen) throws Exception {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Parses the extra back, so a missing push_data fails the test here.
        return new JSONObject(intent.getStringExtra("push_data"));
    }

    @Test
    public void launchOpensTheSite() {
        // setup runs create, start and resume, which posts Splash's timer.
        Intent intent = afterSplash(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.hasExtra("push_data"));

        // Built from the intent that Splash started, as the system would build it.
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebView webView = (WebView) shadowOf(web.get()).getContentView();
        assertEquals(SwingVariable.WEBVIEW_LOAD_SRC, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(SwingVariable.getUserAgent()));
        assertSame(web.get(), SwingSingleton.getInstance().getWebActivity());
        // The intent has no push_data extra, so no dialog was shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        web.destroy();
        assertNull(SwingSingleton.getInstance().getWebActivity());
    }

    @Test
    public void foregroundPushGoesToTheAppInsteadOfTheSystem() throws Exception {
        // No WebActivity lives: the app starts from Splash with the push
        assertNull(OneSignal.deliverForegroundPush("Sale", "Half price", data()));
        // The null result above means the app completed the event with nothing, so the system
        // shows no notification, and the push went to Splash instead.
        JSONObject started = pushData(shadowOf(app).getNextStartedActivity(), Splash.class);
        assertEquals("Half price", started.getString("body"));
        assertEquals("3", started.getString("count"));

        // A WebActivity is now registered, so the next push becomes a dialog.
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class).setup();
        assertNull(OneSignal.deliverForegroundPush("Sale", "Today only", data()));
        assertDialog("Sale", "Today only");

        // Kept so the check below can show that no second dialog appears.
        AlertDialog dialog = shownDialog();
        // With IS_SHOW_FOREGROUND off, the system notification is returned as shown; the flag is
        // static, so finally restores it for other tests.
        SwingVariable.IS_SHOW_FOREGROUND = false;
        try {
            assertEquals("Shown", OneSignal.deliverForegroundPush("Sale", "Shown", data()).getBody());
        } finally {
            SwingVariable.IS_SHOW_FOREGROUND = true;
        }
        // The latest dialog is still the old one, so this push made none.
        assertSame(dialog, shownDialog());
        web.destroy();
    }

    @Test
    public void openedPushReachesWebActivity() throws Exception {
        // None lives: Splash, then WebActivity after the timeout, with the same push_data
        OneSignal.openPush("News", "Read this", data());
        // Robolectric records started intents without running them, so each step is built by hand.
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        JSONObject opened = pushData(splashIntent, Splash.class);
        assertEquals("News", opened.getString("title"));
        assertEquals(3, opened.getInt("count"));

        Intent webIntent = afterSplash(Robolectric.buildActivity(Splash.class, splashIntent).setup().get());
        // Splash forwards the push_data text unchanged.
        assertEquals(opened.toString(), pushData(webIntent, WebActivity.class).toString());
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, webIntent).setup();
        assertDialog("News", "Read this");

        // One lives: it is brought back with push_data and shows the push
        OneSignal.openPush("Update", "New version", data());
        Intent again = shadowOf(app).getNextStartedActivity();
        // The live WebActivity is brought to the front instead of a new one being stacked.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals("Update", pushData(again, WebActivity.class).getString("title"));
        // The started intent is only recorded, so this dialog comes from the live instance.
        assertDialog("Update", "New version");
        web.destroy();
    }
}
