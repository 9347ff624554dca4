/*
 * Loads and shows rewarded interstitial ads through the Google Mobile Ads SDK with a
 * preload-then-show flow. handlePreload requests an ad for one unit id, passes it to the preload
 * cache callback, and reports load success or the SDK error code. loadAd runs on the UI thread,
 * takes the cached ad, and attaches callbacks that report show failures and clicks. It then shows
 * the ad and reports completion when the user earns the reward. No reward flag is kept, and banner
 * or native ads are left untouched.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class RewardedInterstitial extends BaseAdPlatform {
    private static final String TAG = "RewardedInterstitial";

    @Override
    protected boolean initParams() {
        // Returns false only when adId is empty and adIds has no entries.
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
        RewardedInterstitialAd.load(ScApp.getMainActivity(), adId, adRequest, new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAd) {
                Log.d(TAG, "Ad was loaded.");
                // The ad is handed to the cache before onUnityAdLoaded is called, which is the
                // reverse of the order in Reward.handlePreload.
                onPreloadSuccess.cache(adId, seq, rewardedInterstitialAd);
                onUnityAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                // Load failures pass the SDK's error code straight through to onUnityAdError.
                onUnityAdError(loadAdError.getCode());
            }
        });
    }

    @Override
    public void loadAd() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) getCacheAd();
                // An empty cache is reported with code 1 and, unlike Reward, shows no toast.
                if (rewardedInterstitialAd == null) {
                    onUnityAdError(1);
                    return;
                }

                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // Dismissal only logs, so closing the ad without earning the reward produces
                    // neither a completion report nor a skip report.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad dismissed fullscreen content.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.e(TAG, "Ad failed to show fullscreen content.");
                        onUnityAdError(adError.getCode());
                    }

                    @Override
                    public void onAdImpression() {
                        Log.d(TAG, "Ad recorded an impression.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.");
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "Ad was clicked.");
                        // Clicks are the only full-screen event besides show failure that is
                        // reported; impressions and the shown event only log.
                        onUnityAdClick();
                    }
                });

                // onUnityAdComplete is reported only from this reward listener, so a completed
                // showing depends on the user actually earning the reward.
                rewardedInterstitialAd.show(ScApp.getMainActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        onUnityAdComplete();
                    }
                });
            }
        });
    }
}
