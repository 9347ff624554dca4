/*
 * Tests that ad setup writes the cookie-consent preference, sets test device ids and shows a toast
 * only when the app is debuggable, the context is the Application and limited ads are not turned
 * off. The expected test device ids come from the platform info's test_device_ids list, with a
 * fixed list when that key is absent. A release app, an Activity context, or limited_ads set to
 * false leaves the preference unwritten.
 */
package com.lansara.platform.google.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.lansara.core.ScApp;
import com.lansara.example.ExampleApp;
import com.lansara.example.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class AdInitTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences file the consent key is expected in.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void debuggableAppLimitsAdsAndSetsTestDevices() {
        // Cleared so the assertions see only what this init wrote.
        preferences.edit().clear().commit();
        // Makes ScApp.isRelease return false for the rest of the test.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new AdInit().init(app);
        // The -1 fallback tells an absent key apart from a stored 0.
        assertEquals(0, preferences.getInt("gad_has_consent_for_cookies", -1));
        assertEquals(List.of("EXAMPLE_TEST_DEVICE"), MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertEquals("广告测试模式", ShadowToast.getTextOfLatestToast());

        // Without the key, the expected ids are the fixed fallback list.
        ScApp.getPlatformInfo().remove("test_device_ids");
        new AdInit().init(app);
        assertEquals(List.of("TEST_DEVICE_ID_PLACEHOLDER_1", "TEST_DEVICE_ID_PLACEHOLDER_2"),
                MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void releaseAppHasNoTestModeAndOtherContextsDoNothing() throws Exception {
        // ExampleApp.onCreate ran AdInit in a release (not debuggable) app.
        assertNull(ShadowToast.getTextOfLatestToast());

        preferences.edit().clear().commit();
        // Resets the request configuration so ids from setup cannot satisfy the empty-list check.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // An Activity context rather than the Application, which is expected to change nothing at
        // all.
        new AdInit().init(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertFalse(preferences.contains("gad_has_consent_for_cookies"));
        assertEquals(List.of(), MobileAds.getRequestConfiguration().getTestDeviceIds());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Still debuggable with the Application context, yet limited_ads false is expected to skip
        // the consent key.
        ScApp.getPlatformInfo().put("limited_ads", false);
        new AdInit().init(app);
        assertFalse(preferences.contains("gad_has_consent_for_cookies"));
    }
}
