/*
 * Shares state between the app's parts through one process-wide object: the live WebActivity, the
 * user, the device token and the ad hook. Each is a plain field with no checks.
 */
package com.syrorex.webapp.system.resource;

import com.syrorex.webapp.activity.WebActivity;
import com.syrorex.webapp.admob.AdmobInterface;
import com.syrorex.webapp.model.UserInfoModel;

public class SwingSingleton {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SwingSingleton instance = new SwingSingleton();

    private AdmobInterface admobInterface;
    /**
     * Non-null only while a WebActivity lives; runPushNotification uses it to choose between a
     * dialog and launching Splash.
     */
    private WebActivity webActivity;
    private String deviceToken;
    private UserInfoModel userInfoModel;

    public static SwingSingleton getInstance() {
        return instance;
    }

    public AdmobInterface getAdmobInterface() {
        return admobInterface;
    }

    public void setAdmobInterface(AdmobInterface admobInterface) {
        this.admobInterface = admobInterface;
    }

    public WebActivity getWebActivity() {
        return webActivity;
    }

    public void setWebActivity(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    /**
     * The app's web server is the site that the app shows.
     */
    public String getWebServerUrl() {
        // Read at each call, so assigning SwingVariable.WEBVIEW_LOAD_SRC, as DeviceTokenTest does,
        // moves this URL too.
        return SwingVariable.WEBVIEW_LOAD_SRC;
    }
}
