/* The example host: it plays the Unity game app's part (the game is not rebuilt), under Robolectric. */
package com.lansara.example;

import android.app.Activity;
import android.os.Bundle;

import com.lansara.platform.google.ads.Splash;

/**
 * Hosts the app-open ad and forwards each lifecycle callback to it after calling super.
 */
public class SplashActivity extends Activity {
    /**
     * Public so a test can read the splash ad's events.
     */
    public final ExampleCallback callback = new ExampleCallback();
    private Splash splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splash = new Splash();
        splash.init(this, "", callback);
        // Loads right after init, while the activity is still being created.
        splash.loadAd();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each override calls super first, so the ad reacts after the activity's own state change.
        splash.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splash.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        splash.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        splash.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splash.onDestroy();
    }
}
