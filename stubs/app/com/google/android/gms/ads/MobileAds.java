// Stand-in for the Google Mobile Ads SDK, which is not served here (see README). Ads are not
// rebuilt: initialize only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        // This only logs here; the real initialize starts the Mobile Ads SDK.
        Log.i("MobileAds", "Mobile Ads initialized for " + context.getPackageName());
    }
}
