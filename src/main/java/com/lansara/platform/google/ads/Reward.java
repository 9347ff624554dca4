/*
 * Loads rewarded video ads through the Google Mobile Ads SDK and shows them on the main activity.
 * handlePreload requests an ad for one unit id and hands the loaded ad to the preload cache
 * callback. Later, loadAd runs on the UI thread, takes the cached ad, attaches full-screen
 * callbacks and shows it. The isReward flag is set by the reward listener and read on dismissal,
 * and it decides whether a closed video is reported as skipped or as dismissed.
 */
package com.lansara.platform.google.ads;

import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class Reward extends BaseAdPlatform {
    private static final String TAG = "Reward";
    /**
     * Set only when the reward listener fires. It is cleared before each show and after each
     * dismissal, so one video's reward does not carry into the next.
     */
    private boolean isReward;

    @Override
    protected boolean initParams() {
        // Loading is refused only when both the single adId and the adIds array are empty; either
        // one on its own is enough to proceed.
        if (StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }
        return true;
    }

    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        Log.d(TAG, "handlePreload start");
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(ScApp.getMainActivity(), adId, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "LoadAdError=" + loadAdError.getMessage());
                onUnityAdError(loadAdError.getCode());
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.d(TAG, "onAdLoaded");
                onUnityAdLoaded();
                // The loaded ad is cached under the same adId and seq it was requested with, after
                // the load has already been reported through onUnityAdLoaded.
                onPreloadSuccess.cache(adId, seq, rewardedAd);
            }
        });
    }

    @Override
    public void loadAd() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd rewardedAd = (RewardedAd) getCacheAd();
                // With nothing cached, the request fails at once with code 1 and a toast, and no
                // show is attempted.
                if (rewardedAd == null) {
                    onUnityAdError(1);
                    Utils.showToastOnUiThread(ScApp.getMainActivity(), "No video, please try again later.");
                    return;
                }

                // Reset before showing so the dismissal callback only sees a reward earned during
                // this showing.
                isReward = false;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "onAdShowedFullScreenContent");
                        onUnityAdLoaded();
                        // The banner is hidden only while the video is on screen; the failure and
                        // dismissal paths both call Banner.showTemp to bring it back.
                        Banner.hideTemp();
                        new Native().removeNative();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError e) {
                        Log.d(TAG, "onAdFailedToShowFullScreenContent");
                        onUnityAdError(e.getCode());
                        Utils.showToastOnUiThread(ScApp.getMainActivity(), "Video failed to show, please try again.");
                        Banner.showTemp();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "onAdDismissedFullScreenContent");
                        // Example: a user who closes the video before the reward listener runs
                        // leaves isReward false and is reported through onUnityAdSkip; a user who
                        // reached the reward is reported through onUnityAdDismissed.
                        if(!isReward) {
                            onUnityAdSkip();
                        } else {
                            onUnityAdDismissed();
                        }
                        isReward = false;
                        Banner.showTemp();
                    }
                });

                rewardedAd.show(ScApp.getMainActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem reward) {
                        Log.d(TAG, "The user earned the reward.");
                        isReward = true;
                        onUnityAdComplete();
                    }
                });
            }
        });
    }
}
