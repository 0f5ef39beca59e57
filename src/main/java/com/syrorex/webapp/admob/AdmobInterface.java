/*
 * Hook through which SwingSingleton holds an ad-SDK starter that takes a Context.
 */
package com.syrorex.webapp.admob;

import android.content.Context;

public interface AdmobInterface {
    void initialize(Context context);
}
