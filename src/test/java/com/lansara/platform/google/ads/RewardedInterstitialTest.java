/*
 * Robolectric tests check the event strings a RewardedInterstitial reports to ExampleCallback, set
 * up like the Reward tests: a fresh MainActivity per test and an anonymous subclass whose
 * handlePreload routes each preload success through CacheProbe.wrap. Unlike Reward, the expected
 * lists hold two loaded events, and the error path leaves no toast.
 */
package com.lansara.platform.google.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lansara.example.ExampleApp;
import com.lansara.example.ExampleCallback;
import com.lansara.example.MainActivity;
import com.lansara.example.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class RewardedInterstitialTest {
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ExampleCallback callback = new ExampleCallback();
    private final CacheProbe probe = new CacheProbe();
    private final RewardedInterstitial rewardedInterstitial = new RewardedInterstitial() {
        @Override
        public void handlePreload(String adId, int seq, OnPreloadSuccess onPreloadSuccess) {
            super.handlePreload(adId, seq, probe.wrap(adId, seq, onPreloadSuccess));
        }
    };

    @Test
    public void rewardCompletesAndClickIsReported() {
        rewardedInterstitial.init("rewarded_interstitial", callback);
        User.idle();
        rewardedInterstitial.loadAd();
        User.watchToEnd();
        User.tapAd();
        User.closeAd();
        // The list ends with click and holds no dismissed event, though closeAd runs after tapAd.
        assertEquals(List.of("rewarded_interstitial loaded", "rewarded_interstitial loaded",
                "rewarded_interstitial complete", "rewarded_interstitial click"), callback.events);
    }

    @Test
    public void nothingCachedOrFailedShowReportsError() {
        rewardedInterstitial.init("rewarded_interstitial", callback);
        rewardedInterstitial.loadAd();
        User.idle();
        // Loading before User.idle() shows no toast here, where Reward shows the no-video toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        rewardedInterstitial.loadAd();
        User.closeAd();
        // Index 0 and the first recorded ad go back to the probe; the error 3 that follows matches
        // the stubbed SDK's already-shown code.
        probe.recache(0, probe.loaded.get(0));
        rewardedInterstitial.loadAd();
        assertEquals(List.of("rewarded_interstitial error 1", "rewarded_interstitial loaded",
                "rewarded_interstitial loaded", "rewarded_interstitial error 3"), callback.events);
    }
}
