/*
 * Waits on the main looper, then starts WebActivity and finishes itself, copying any push_data
 * extra from its own intent.
 */
package com.syrorex.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.syrorex.webapp.system.resource.SwingVariable;

/**
 * The launcher: opens WebActivity after SwingVariable.SPLASH_TIMEOUT, handing on a push.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted to the main looper, so the switch happens on the UI thread after SPLASH_TIMEOUT
        // milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Splash.this, WebActivity.class);
                String pushData = getIntent().getStringExtra("push_data");
                if (pushData != null) {
                    intent.putExtra("push_data", pushData);
                }
                startActivity(intent);
                // Finishing takes Splash off the back stack, so Back from WebActivity does not
                // return here.
                finish();
            }
        }, SwingVariable.SPLASH_TIMEOUT);
    }
}
