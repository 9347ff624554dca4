/*
 * Robolectric tests of the splash flow: a SplashActivity starts MainActivity, shows an app-open ad
 * as a dialog, and finishes once it is closed, while a late or failed ad finishes the activity
 * with nothing shown. The second test changes shared state, putting values into the object
 * settings() returns and clearing BaseAd's main activity class.
 */
package com.lansara.platform.google.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.example.ExampleApp;
import com.lansara.example.ExampleCallback;
import com.lansara.example.MainActivity;
import com.lansara.example.SplashActivity;
import com.lansara.example.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class SplashTest {
    /**
     * Reads ads.sc_default_splash from the platform info; org.json's getJSONObject throws
     * JSONException when a key is missing, hence throws Exception.
     */
    private static JSONObject settings() throws Exception {
        return ScApp.getPlatformInfo().getJSONObject("ads").getJSONObject("sc_default_splash");
    }

    @Test
    public void showsAppOpenAdStartsMainAndFinishesWhenClosed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        // Checked before User.idle(), so MainActivity starts during setup rather than after the ad
        // closes.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        User.idle();
        // The stubbed full-screen ad is a Dialog, so ShadowDialog's latest dialog is the ad on
        // screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
        User.closeAd();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void lateOrFailedAdFinishesWithoutShowingAndNoMainClassStartsNothing() throws Exception {
        // Without the main activity class nothing starts; an ad answering after time_out
        // (here 0.05 s) is not shown.
        BaseAd.setMainActivityCls(null);
        settings().put("time_out", 0.05);
        MainActivity late = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A Splash built directly, so the test supplies the activity and callback itself instead
        // of SplashActivity.
        Splash splash = new Splash();
        splash.init(late, "", new ExampleCallback());
        splash.loadAd();
        assertNull(shadowOf(late).getNextStartedActivity());
        // Sleeping 100 ms, twice the 50 ms limit, before User.idle() lets the stub's posted load
        // answer arrive only after time_out.
        Thread.sleep(100);
        User.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(late.isFinishing());

        // A blank ad_id makes the stub's load fail with LoadAdError code 1, so this SplashActivity
        // finishes without a dialog.
        settings().put("ad_id", "");
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(failed.isFinishing());
    }
}
