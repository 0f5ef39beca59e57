/*
 * Starts the Mobile Ads SDK through AdmobInterface by passing the given context to
 * MobileAds.initialize, and holds no state.
 */
package com.syrorex.webapp.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Created by name in MyApplication when SwingVariable.IS_USE_ADMOB is on.
 */
public class AdmobHandler implements AdmobInterface {

    public AdmobHandler() {
    }

    @Override
    public void initialize(Context context) {
        MobileAds.initialize(context);
    }
}
