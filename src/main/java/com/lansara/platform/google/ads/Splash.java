/*
 * Shows an app open ad over a splash activity and finishes that activity when the ad ends, fails,
 * or is not ready, while starting the main activity. init sets the layout and creates the inner
 * AppOpenAdManager, and initParams reads an optional time_out parameter. loadAd asks the manager
 * to show a fresh or newly loaded ad, arms a fixed 5-second timeout message, and launches the main
 * activity class. The outer fields start and timeOut are shared with the manager so that an ad
 * arriving too late is dropped. The timeout message is cancelled when the ad appears or the splash
 * stops.
 */
package com.lansara.platform.google.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdSplash;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.utils.StringUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class Splash extends BaseAdSplash {
    private static final String TAG = Splash.class.getSimpleName();

    private AppOpenAdManager appOpenAdManager;
    /**
     * Fixed fallback delay in milliseconds for the timeout message. It is separate from the
     * configurable timeOut.
     */
    private static final int AD_TIMEOUT = 5000;
    private static final int MSG_AD_TIMEOUT = 1001;
    /**
     * Configurable limit in milliseconds, counted from start, after which a loaded ad is treated
     * as unavailable; 0 turns the limit off.
     */
    private int timeOut = 0;
    /**
     * Wall-clock time when AppOpenAdManager.loadAd last began; it is written by the inner class
     * and read by its availability check.
     */
    private long start;

    private final Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The splash is finished only while it holds window focus; if another window has focus
            // when the 5 seconds pass, the timer does nothing.
            if (splashActivity.hasWindowFocus()) {
                Log.d(TAG, "timeoutHandler splashActivity.finish");
                splashActivity.finish();
            }
            return false;
        }
    });

    @Override
    public void init(Activity activity, String id, UnityAdCallback unityAdCallback) {
        splashActivity = activity;
        // An empty id falls back to the "sc_default_splash" key before the base init runs.
        super.init(StringUtils.isEmpty(id) ? "sc_default_splash" : id, unityAdCallback);

        activity.setContentView(R.layout.activity_splash);
        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }
        // time_out is given in seconds: 2.5 becomes 2500 ms, while 0 or a negative value sets
        // timeOut to 0 and disables the limit.
        double timeOutSeconds = getAdParam("time_out", 0.0d);
        if (timeOutSeconds <= 0) {
            timeOut = 0;
        } else {
            timeOut = (int) (timeOutSeconds * 1000);
        }
        return true;
    }

    @Override
    public void loadAd() {
        // The completion listener is the single exit path: ad dismissed, show failed, load failed,
        // or ad unavailable all end by finishing the splash.
        appOpenAdManager.loadAd(adId, splashActivity, new OnShowAdCompleteListener() {
            @Override
            public void onShowAdComplete() {
                Log.d(TAG, "onShowAdComplete splashActivity.finish");
                splashActivity.finish();
            }
        });

        // Any pending timeout is dropped first, so repeated loadAd calls leave just one 5000 ms
        // timer armed.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);

        // The main activity is started right after the ad request begins, without waiting for the
        // ad result.
        if (BaseAd.mainActivityCls == null) {
            Log.e("BaseAdSplash", "必须在 Application 中 调用 setMainActivityCls(MainActivity.class); 设置主Activity");
        } else {
            Intent i = new Intent(splashActivity, BaseAd.mainActivityCls);
            splashActivity.startActivity(i);
        }
    }

    @Override
    public void onStop() {
        // Cancels the pending timeout so a stopped splash is not finished later by the timer.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    private class AppOpenAdManager {
        private static final String LOG_TAG = "Splash";
        private AppOpenAd appOpenAd = null;
        /**
         * Prevents a second load while one is in flight; it is cleared in both load callbacks.
         */
        private boolean isLoadingAd = false;
        /**
         * Blocks a second show while the ad is on screen; it is cleared on dismissal or show
         * failure.
         */
        private boolean isShowingAd = false;
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        private void loadAd(String adUnitId, Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            // A call made during an in-flight load returns without resetting start or starting
            // another request.
            if (isLoadingAd) {
                return;
            }
            start = System.currentTimeMillis();
            // A held ad that is still within its age and timeout limits is shown without a new
            // request.
            if (isAdAvailable()) {
                showAdIfAvailable(activity, onShowAdCompleteListener);
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                activity,
                adUnitId,
                request,
                ScApp.isLandscape() ? AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE : AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        loadTime = (new Date()).getTime();

                        Log.d(LOG_TAG, "onAdLoaded.");
                        showAdIfAvailable(activity, onShowAdCompleteListener);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        // A failed load still goes through the completion listener, which finishes
                        // the splash.
                        onShowAdCompleteListener.onShowAdComplete();
                    }
                });
        }

        /**
         * Example: with timeOut 3000 and an ad that arrives 3500 ms after start, the first check
         * returns false. showAdIfAvailable then reports completion instead of showing the ad.
         */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Past the configured load timeout the ad is no longer shown.
            if (timeOut > 0 && (System.currentTimeMillis() - start) > timeOut) {
                return false;
            }
            // Example for numHours 4: the limit is 4 × 3600000 = 14400000 ms, so an ad loaded 3
            // hours ago passes and one loaded 5 hours ago does not.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }

        private void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }
            // This branch also covers an ad that loaded after the configured timeout, which ends
            // the splash through the listener.
            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Each ad is used once: it is cleared after dismissal or failure, so the
                        // next loadAd requests a new one.
                        appOpenAd = null;
                        isShowingAd = false;

                        Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                        onShowAdCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        appOpenAd = null;
                        isShowingAd = false;

                        Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        onShowAdCompleteListener.onShowAdComplete();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                        // Once the ad is visible the 5-second timer is cancelled, so the handler
                        // cannot finish the splash while the ad is running.
                        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
                    }
                });
            isShowingAd = true;
            appOpenAd.show(activity);
        }
    }
}
