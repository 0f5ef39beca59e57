/*
 * Runs the app under Robolectric against DeviceTokenServer on localhost. It checks that startup
 * and the push switch post the OneSignal device id for the stored user, that an empty stored id
 * means the guest, and how getServerHttpUrl joins paths. The server and the redirected site URL
 * are shared by all tests and restored after the class.
 */
package com.syrorex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.onesignal.OneSignal;
import com.syrorex.webapp.application.MyApplication;
import com.syrorex.webapp.system.resource.SwingSingleton;
import com.syrorex.webapp.system.resource.SwingVariable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app, pointed at the server stand-in, sends its device token; the push switch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {
    private static DeviceTokenServer server;
    /**
     * The real site URL, put back in stopServer so that later test classes see it.
     */
    private static String site;

    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @BeforeClass
    public static void startServer() throws Exception {
        server = new DeviceTokenServer();
        site = SwingVariable.WEBVIEW_LOAD_SRC;
        // Set before any test runs, so the token sent at each test's app startup reaches
        // DeviceTokenServer.
        SwingVariable.WEBVIEW_LOAD_SRC = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        SwingVariable.WEBVIEW_LOAD_SRC = site;
    }

    @Test
    public void startupSendsDeviceTokenForGuestOrStoredUser() throws Exception {
        String deviceId = OneSignal.getDeviceState().getUserId();
        // The token is posted from a background thread, so the test polls for it.
        assertEquals(deviceId, server.awaitToken(SwingVariable.GUEST_ID));

        // commit writes synchronously, so the onCreate that is run again reads kim.
        preferences.edit().putString(SwingVariable.ID_PROPERTY, "kim").commit();
        app.onCreate();
        assertEquals(deviceId, server.awaitToken("kim"));
    }

    @Test
    public void pushSwitchTurnsPushOffAndOn() throws Exception {
        preferences.edit().putString(SwingVariable.ID_PROPERTY, "lee").commit();
        SwingVariable.resetDataByUserData(app);

        SwingVariable.disablePush(app);
        assertEquals("disabled", preferences.getString("Notification_switch_data", null));
        assertFalse(SwingVariable.IS_NOTIFICATION_SETTING);
        assertNull(OneSignal.deliverForegroundPush("Sale", "Half price", null));
        assertNull(shadowOf(app).getNextStartedActivity());
        SwingVariable.IS_NOTIFICATION_SETTING = true;
        // Forcing the flag to true first proves that the stored disabled value decides it, not the
        // last assignment.
        SwingVariable.resetDataByUserData(app); // reads the stored switch back
        assertFalse(SwingVariable.IS_NOTIFICATION_SETTING);
        // No other test uses lee, so no token for lee means none was sent while push was off.
        assertNull(server.tokens.get("lee"));

        SwingVariable.enablePush(app);
        assertEquals("enabled", preferences.getString("Notification_switch_data", null));
        assertTrue(SwingVariable.IS_NOTIFICATION_SETTING);
        assertEquals(OneSignal.getDeviceState().getUserId(), server.awaitToken("lee"));
    }

    @Test
    public void resetDataByUserDataTakesAnEmptyUserIdAsGuest() {
        preferences.edit().putString(SwingVariable.ID_PROPERTY, "").commit();
        SwingVariable.resetDataByUserData(app);
        assertEquals(SwingVariable.GUEST_ID, SwingSingleton.getInstance().getUserInfoModel().getUserId());
    }

    @Test
    public void getServerHttpUrlJoinsWithOneSlash() {
        assertEquals(server.url() + "/a/b", SwingVariable.getServerHttpUrl("a/b"));
        // A leading slash in the path is not doubled: both calls give url/a/b.
        assertEquals(server.url() + "/a/b", SwingVariable.getServerHttpUrl("/a/b"));
    }
}
