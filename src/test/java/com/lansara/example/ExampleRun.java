/* The example host: it plays the Unity game app's part (the game is not rebuilt), under Robolectric. */
package com.lansara.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lansara.platform.google.ads.Banner;
import com.lansara.platform.google.ads.Interstitial;
import com.lansara.platform.google.ads.R;
import com.lansara.platform.google.ads.Reward;
import com.lansara.platform.google.ads.RewardedInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The run: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleRun {
    /**
     * Prints one line of narration for the run.
     */
    private static void step(String what) {
        System.out.println(what);
    }

    @Test
    public void run() {
        // Runs work the application posted during setup before its log lines are read.
        User.idle();
        step("The game's Application set the plug-in up:");
        for (String tag : new String[]{"AdInit", "SingularUtil", "SingularHelper"}) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                System.out.println("  " + tag + ": " + item.msg);
            }
        }
        step("The game starts: the splash requests its app-open ad.");
        // setup() drives create, start and resume, so SplashActivity.onCreate initialises and
        // loads its ad here.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        User.idle();
        // The full-screen ad appears as the latest dialog.
        step("The app-open ad is up: " + ShadowDialog.getLatestDialog().isShowing());
        step("The user closes the app-open ad; the splash finishes: " + closeAndCheck(splash));
        // The main activity is built from the intent the splash started, so its creation is
        // recorded by ScApp as the main activity.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        step("The main activity is up: " + next.getComponent().getShortClassName());

        // One callback serves every ad; each event carries the ad's id, so the printed log keeps
        // them apart.
        ExampleCallback callback = new ExampleCallback();
        step("The game shows a banner.");
        Banner banner = new Banner();
        banner.init("banner", callback);
        banner.loadAd();
        User.idle();
        step("The user taps the banner, then closes its landing screen.");
        User.tap(main.findViewById(R.id.google_banner_adview_id));
        User.closeAd();

        step("The game shows an interstitial; the user closes it.");
        Interstitial interstitial = new Interstitial();
        interstitial.init("interstitial", callback);
        // Idling after init lets the preloads finish, so loadAd finds a cached ad; with an empty
        // cache nothing is shown.
        User.idle();
        interstitial.loadAd();
        User.closeAd();

        step("The game shows a rewarded video; the user watches it to the end and closes it.");
        Reward reward = new Reward();
        reward.init("reward", callback);
        User.idle();
        reward.loadAd();
        // Advances the main looper clock by the ad's play length so the video reaches its end.
        User.watchToEnd();
        User.closeAd();
        step("Another rewarded video; the user closes it early.");
        // The same Reward is reused; taking the cached ad preloaded its seq again.
        reward.loadAd();
        User.closeAd();

        step("The game shows a rewarded interstitial; the user watches it, taps it and closes it.");
        RewardedInterstitial rewardedInterstitial = new RewardedInterstitial();
        rewardedInterstitial.init("rewarded_interstitial", callback);
        User.idle();
        rewardedInterstitial.loadAd();
        User.watchToEnd();
        User.tapAd();
        User.closeAd();

        step("The game hides the banner.");
        banner.hideAd();
        User.idle();
        // Expected false once the hide has been processed.
        step("The banner is visible: " + main.findViewById(R.id.google_banner_ad_frame_id).isShown());
        step("Done.");
    }

    /**
     * Closes the app-open ad, then reports whether the splash is finishing.
     */
    private static boolean closeAndCheck(ActivityController<SplashActivity> splash) {
        User.closeAd();
        return splash.get().isFinishing();
    }
}
