/*
 * Tests interstitials: showing one hides the banner and removes the native frame until it closes,
 * cached ads are served lowest seq first and each take preloads that seq again, an ad already
 * shown reports error 3, and settings that are refused or a cache that is still empty show
 * nothing. The probed subclass routes each preload through CacheProbe, which records the adId#seq
 * of every request and every loaded ad and can put an ad back into the cache.
 */
package com.lansara.platform.google.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lansara.example.ExampleApp;
import com.lansara.example.ExampleCallback;
import com.lansara.example.MainActivity;
import com.lansara.example.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class InterstitialTest {
    /**
     * A main activity must exist for full-screen ads and for the banner to be placed.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ExampleCallback callback = new ExampleCallback();
    private final CacheProbe probe = new CacheProbe();
    /**
     * Wraps handlePreload so each request and each loaded ad passes through the probe before
     * reaching the cache.
     */
    private final Interstitial probed = new Interstitial() {
        @Override
        public void handlePreload(String adId, int seq, OnPreloadSuccess onPreloadSuccess) {
            super.handlePreload(adId, seq, probe.wrap(adId, seq, onPreloadSuccess));
        }
    };

    @Test
    public void showsCachedAdWhileBannerIsHiddenAndNativeRemoved() {
        ViewGroup decorView = (ViewGroup) main.getWindow().getDecorView();
        FrameLayout nativeFrame = new FrameLayout(main);
        nativeFrame.setId(R.id.google_native_ad_frame_id);
        // A frame with the id Native removes, so its removal can be checked.
        decorView.addView(nativeFrame);
        Banner banner = new Banner();
        banner.init("banner", callback);
        banner.loadAd();
        Interstitial interstitial = new Interstitial();
        interstitial.init("interstitial", callback);
        // Lets the banner appear and the interstitial preloads finish before the show.
        User.idle();
        View bannerFrame = decorView.findViewById(R.id.google_banner_ad_frame_id);

        interstitial.loadAd();
        User.idle();
        assertEquals(View.GONE, bannerFrame.getVisibility());
        assertNull(decorView.findViewById(R.id.google_native_ad_frame_id));
        User.closeAd();
        // Closing the interstitial makes the banner frame visible again.
        assertEquals(View.VISIBLE, bannerFrame.getVisibility());
        assertEquals(List.of("banner loaded", "interstitial loaded", "interstitial dismissed"), callback.events);
    }

    @Test
    public void cacheServesLowestSeqFirstRefillsItAndAShownAdFailsToShowAgain() {
        probed.init("interstitial", callback);
        User.idle();
        probed.loadAd();
        probed.loadAd();
        // Trace: init requests seqs 0 and 1; the first loadAd takes 0 and requests it again, the
        // second takes 1 and requests it again.
        assertEquals(List.of("example/interstitial-1#0", "example/interstitial-2#1",
                "example/interstitial-1#0", "example/interstitial-2#1"), probe.preloads);

        User.closeAd();
        User.closeAd();
        // Puts the first ad, already shown, back at seq 0, the lowest, so the next loadAd takes it
        // and is expected to report error 3.
        probe.recache(0, probe.loaded.get(0));
        probed.loadAd();
        assertEquals("interstitial error 3", callback.events.get(callback.events.size() - 1));
    }

    @Test
    public void refusedSettingsPreloadNothingAndEmptyCacheShowsNothing() {
        // No settings under this id; initParams is expected to refuse them, so the preload loop
        // never runs.
        probed.init("missing", callback);
        probed.loadAd();
        assertEquals(List.of(), probe.preloads);

        Interstitial empty = new Interstitial();
        empty.init("interstitial", callback);
        // Called before idling, so the cache is still empty: no dialog appears and no event, not
        // even an error, is expected.
        empty.loadAd();
        User.idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(), callback.events);
    }
}
