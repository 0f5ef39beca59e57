/*
 * Holds the app's global settings as public static fields, mostly fixed constants plus mutable
 * flags that other code reads and changes at runtime. resetDataByUserData syncs some of these
 * flags from the default SharedPreferences and publishes the stored user, or a guest, to
 * SwingSingleton. The URL helpers build addresses from the two fixed server bases or from the
 * per-app server URL that SwingSingleton holds. enablePush and disablePush keep three things
 * agreeing: the "Notification_switch_data" preference, IS_NOTIFICATION_SETTING and OneSignal's
 * push state.
 */
package com.syrorex.webapp.system.resource;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.onesignal.OneSignal;
import com.syrorex.webapp.model.UserInfoModel;

/**
 * All state is static, so every assignment here is seen process-wide and has no synchronization.
 */
public class SwingVariable {
    //****************Settings****************
    public static final String APP_ID = "YOUR_ONESIGNAL_APP_ID"; //one signal
    public static final String BASIC_SKU = "basic_subscription";
    public static final String PREMIUM_SKU = "premium_subscription";
    public static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
    public static final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";
    public static final String MAIN_CONTEXT_SERVER_URL = "www.swing2app.co.kr/";
    public static final String MOBILE_CONTEXT_SERVER_URL = "www.swing2app.co.kr/v2_2015_11_21/";
    public static final String GUEST_ID = "GUEST";
    public static final String GUEST_PW = "password";
    public static final String GUEST_NICK = "손님";
    public static final String DEFAULT_IDTYPE = "I";
    public static final String PRODUCT_TYPE = "T";
    public static final String ID_PROPERTY = "user_id";
    public static final String ID_DB_ID_PROPERTY = "user_db_id";
    public static final String APP_URL_PROPERTY = "app_url";
    public static final String SERVER_URL_PROPERTY = "server_url";
    public static final String APP_NAME_PROPERTY = "app_name";
    public static final String ADMIN_IMAGE_URL_PROPERTY = "admin_image_url";
    public static final String APP_INSTALL_DATE_PROPERTY = "app_install_date";
    public static final String TMP_PW = "@wd";
    public static final String PUSH_PROPERTY = "push";
    public static final String USER_AGENT = "/Hustay.Swing.AND";
    public static final String DEVICE_TOKEN = "";
    public static final String BODY_COLOR = "";

    //![웹뷰 설정]
    public static String WEBVIEW_FIRST_RUN_SRC = "https://client-site.example";
    public static String WEBVIEW_LOAD_SRC = "https://client-site.example";
    public static boolean IS_PERMERNENT = false;
    public static boolean IS_WEBVIEW_ONLY = false;//웹뷰 전용 인지 여부
    public static boolean IS_CKWEBVIEW = false;//ckwebview 적용
    public static boolean IS_GLOBAL_APP = true;

    //![기타 설정]
    public static boolean IS_FIRST_RUN = false;
    public static boolean IS_CHECK_ROOTING = true;//ROOTING CHECK
    public static boolean IS_AD_CONFIG = false;
    public static boolean IS_PERMISSION_DIALOG = true;//퍼미션 설정 대화상자 표시
    public static boolean IS_GPS_LOCATION_ACCESS = true;//위치정보 사용
    /**
     * These literal string comparisons are fixed when the class loads, so location, external
     * storage and camera all start false.
     */
    public static boolean IS_INIT_PER_LOCATION = "true".equals("false");
    public static boolean IS_INIT_PER_EXT_STORAGE = "true".equals("false");
    public static boolean IS_INIT_PER_CAM = "true".equals("false");
    public static boolean IS_SHOW_FOREGROUND = true;
    /**
     * "Y".equals("Y") gives true here, while the next line gives false and the one after it also
     * gives false.
     */
    public static boolean IS_AUTOHIDE_TOOLBAR = "Y".equals("Y");//is_auto_hide_toolbar
    public static boolean IS_HIDE_TOOLBAR = "N".equals("Y");//is_hide_toolbar
    public static boolean IS_SHOW_TOPBUTTON = "Y".equals("N");//is_show_top_button
    public static boolean IS_USE_PULL_TO_REFRESH = "Y".equals("Y");//🔥 is_use_pull_to_refresh
    public static boolean IS_SHOW_BANNER_AD = false;//is_show_banner_ad
    public static boolean IS_SHOW_INIT_AD = false;//is_show_init_ad
    public static boolean IS_USE_ADMOB = false; //is_use_admob
    public static boolean IS_ASK_EXIT = "Y".equals("N");//🔥 is_ask_exit
    public static boolean IS_NOTIFICATION_SETTING = true;//Notification_switch_data  default_status = true << enabled / disabled
    public static boolean IS_USE_SYSTEM_FONT_SIZE = "Y".equals("Y");//시스템 -> swWebView 폰트 사이즈 동기화
    public static boolean IS_INAPP_USE = false;//인앱 결제 사용
    /**
     * Evaluates to 1000.
     */
    public static int SPLASH_TIMEOUT = 1 * 1000;

    public static boolean IS_NOTIFICATION_SHOW_DIALOG_FOR_MSG = true;

    //![TEST 설정]
    public static boolean Test = "Y".equals("");


    public static String CERTIFICATE_SHA1 = "765B0E9ABDB370936E0C644A8006B158083FC98B";
    public static String ANDROID_ID = "";
    public static String ANDROID_PACKAGE_NAME = "";
    public static String INIT_LOAD_URL = null;
    public static final Boolean IS_USE_LOCATION_PERMISSION = false;//is_use_gps_location_permission


    public static int IS_SIGNED = 1;
    public static boolean IS_BADGE = true;//뱃지 표시
    public static String PT_TYPE = "M_pt_v3_pushOnly";

    /**
     * IS_WEBVIEW_ONLY must already hold its final value before this runs, because it decides
     * PT_TYPE and the toolbar flag.
     */
    public static void resetDataByUserData(final Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key counts as "enabled", so notifications are on until disablePush has stored
        // "disabled". Any stored value other than "enabled" counts as off.
        String notificationSwitchData = preferences.getString("Notification_switch_data", "enabled");

        //get 'is_notification_setting'
        if (notificationSwitchData.equals("enabled")) { IS_NOTIFICATION_SETTING = true; }
        else { IS_NOTIFICATION_SETTING = false; }

        //웹뷰 전용 체크
        if (IS_WEBVIEW_ONLY){
            // This line can only set IS_HIDE_TOOLBAR to true. When the app is not webview-only,
            // the flag keeps whatever value it already had.
            IS_HIDE_TOOLBAR = true;
            PT_TYPE = "M_pt_v3_webview";//웹뷰전용
        } else {PT_TYPE = "M_pt_v3_pushOnly";//푸쉬전용
        }

        /***** 기본 SIDE MENU 사용자 정보 표시  *****/
        /***** --SP에서 읽어오기  *****/
        UserInfoModel mUserInfoModel = new UserInfoModel();
        // The id and db id are read with a null default, so both are null if no one has logged in.
        mUserInfoModel.setUserId(preferences.getString(ID_PROPERTY, null));
        mUserInfoModel.setUserDbId(preferences.getString(ID_DB_ID_PROPERTY, null));
        String rid = mUserInfoModel.getUserId();

        // A null or empty stored id turns into GUEST_ID, and the db id is cleared so no stored db
        // id stays paired with the guest.
        if (rid == null || "".equals(rid)) {
            rid = GUEST_ID;
            mUserInfoModel.setUserDbId(null);
        }
        mUserInfoModel.setUserId(rid);
        // Each call replaces the singleton's user model with a new instance.
        SwingSingleton.getInstance().setUserInfoModel(mUserInfoModel);
    }
    /********************************************************************************************************/
    // 웹 함수
    /********************************************************************************************************/
    /**
     * context URL 생성하여 리턴
     */
    public static String getSwingContextServerHttpUrl(String strProgUrl) {
        // MAIN_CONTEXT_SERVER_URL already ends in '/', so strProgUrl should have no leading slash;
        // for example "a.do" gives the base followed by "a.do".
        return "https://" + MAIN_CONTEXT_SERVER_URL + strProgUrl;
    }

    /**
     * 모바일 API 서버의 URL 생성하여 리턴
     */
    public static String getSwingAPIServerHttpUrl(String strProgUrl) {
        // This follows the same rule as the main server, using the versioned mobile base path.
        return "https://" + MOBILE_CONTEXT_SERVER_URL + strProgUrl;
    }

    /**
     * 앱 별 서버의 URL 생성하여 리턴
     */
    public static String getServerHttpUrl() {
        // Returns whatever per-app URL SwingSingleton currently holds; this class never sets it.
        return SwingSingleton.getInstance().getWebServerUrl();
    }

    // 노티피케이션 OFF/ON 스위치 설정
    public static void enablePush(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply() writes to disk asynchronously, but the in-memory preference changes at once, so
        // a following resetDataByUserData reads "enabled".
        preferences.edit().putString("Notification_switch_data", "enabled").apply();
        //set 'is_notification_setting' is true
        IS_NOTIFICATION_SETTING = true;
        /* Turn push notifications back on */
        OneSignal.disablePush(false);
    }

    /**
     * This mirrors enablePush. OneSignal.disablePush(true) turns delivery off, and the stored
     * "disabled" value makes later resetDataByUserData calls keep the flag false.
     */
    public static void disablePush(final Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("Notification_switch_data", "disabled").apply();
        //set 'is_notification_setting' is false
        IS_NOTIFICATION_SETTING = false;
        /* Turn push notifications off */
        OneSignal.disablePush(true);
    }

    /**
     * 앱 사용자 에이전트 리턴
     */
    public static String getUserAgent() {
        // Appends a dot and APP_ID to the fixed USER_AGENT suffix.
        return USER_AGENT + "." + SwingVariable.APP_ID;
    }

    /**
     * Ensures exactly one slash after the server URL whether or not the path has one: both "/x"
     * and "x" give the server URL followed by "/x". An empty string throws from charAt(0), and
     * null throws NullPointerException.
     */
    public static String getServerHttpUrl(final String strProgUrl) {
        if (strProgUrl.charAt(0) == '/') {
            return getServerHttpUrl() + strProgUrl;
        } else {
            return getServerHttpUrl() + '/' + strProgUrl;
        }
    }

}
