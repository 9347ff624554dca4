/*
 * Robolectric tests run a Reward ad through init, loadAd and simulated user steps, then compare
 * the ordered event strings ExampleCallback recorded and the latest toast. The anonymous subclass
 * overrides only handlePreload, handing Reward's own version a success callback wrapped by
 * CacheProbe with the same ad id and sequence.
 */
package com.lansara.platform.google.ads;

import static org.junit.Assert.assertEquals;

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
public class RewardTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets its own set-up
     * MainActivity, callback, probe and Reward.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ExampleCallback callback = new ExampleCallback();
    private final CacheProbe probe = new CacheProbe();
    private final Reward reward = new Reward() {
        @Override
        public void handlePreload(String adId, int seq, OnPreloadSuccess onPreloadSuccess) {
            super.handlePreload(adId, seq, probe.wrap(adId, seq, onPreloadSuccess));
        }
    };

    @Test
    public void watchedToTheEndCompletesThenDismisses() {
        reward.init("reward", callback);
        User.idle();
        reward.loadAd();
        User.watchToEnd();
        User.closeAd();
        assertEquals(List.of("reward loaded", "reward loaded", "reward loaded", "reward complete", "reward dismissed"),
                callback.events);
    }

    @Test
    public void closedBeforeTheRewardIsASkip() {
        reward.init("reward", callback);
        User.idle();
        reward.loadAd();
        // With no watchToEnd before closeAd, the expected list ends at skip and holds neither
        // complete nor dismissed.
        User.closeAd();
        assertEquals(List.of("reward loaded", "reward loaded", "reward loaded", "reward skip"), callback.events);
    }

    @Test
    public void nothingCachedOrFailedShowReportsErrorAndToast() {
        reward.init("reward", callback);
        // Here loadAd runs before User.idle(), so the expected list opens with error 1 instead of
        // loaded events.
        reward.loadAd();
        User.idle();
        assertEquals("No video, please try again later.", ShadowToast.getTextOfLatestToast());
        reward.loadAd();
        User.closeAd();
        // recache gets index 0 and the first ad the probe recorded; the error 3 expected next
        // matches the stubbed SDK's code for showing an ad already shown.
        probe.recache(0, probe.loaded.get(0));
        reward.loadAd();
        assertEquals("Video failed to show, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("reward error 1", "reward loaded", "reward loaded", "reward loaded", "reward skip", "reward error 3"),
                callback.events);
    }
}
