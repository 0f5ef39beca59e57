/*
 * Checks what MyApplication's startup, which Robolectric runs before each test, leaves in
 * SwingSingleton. That is the guest user and the OneSignal device id as the token, and also an
 * AdmobHandler that has called MobileAds when IS_USE_ADMOB is on.
 */
package com.syrorex.webapp.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.onesignal.OneSignal;
import com.syrorex.webapp.admob.AdmobHandler;
import com.syrorex.webapp.system.resource.SwingSingleton;
import com.syrorex.webapp.system.resource.SwingVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startupLoadsGuestUserAndDeviceToken() {
        assertEquals(SwingVariable.GUEST_ID, SwingSingleton.getInstance().getUserInfoModel().getUserId());
        String deviceId = OneSignal.getDeviceState().getUserId();
        // OneSignal.register assigns the id only once both a context and an app id are set.
        assertNotNull(deviceId);
        assertEquals(deviceId, SwingSingleton.getInstance().getDeviceToken());
    }

    @Test
    public void startupWithAdmobInitializesHandler() {
        // The flag is static, so finally resets it even when startup throws.
        SwingVariable.IS_USE_ADMOB = true;
        try {
            ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        } finally {
            SwingVariable.IS_USE_ADMOB = false;
        }
        assertTrue(SwingSingleton.getInstance().getAdmobInterface() instanceof AdmobHandler);
        // MobileAds.initialize logs under that tag, so a log entry proves that it ran.
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());
        // Cleared so that the handler does not carry into later tests through the static
        // singleton.
        SwingSingleton.getInstance().setAdmobInterface(null);
    }
}
