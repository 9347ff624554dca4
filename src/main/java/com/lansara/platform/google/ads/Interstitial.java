/*
 * Preloads Google interstitial ads into the base-class cache and later shows one from that cache
 * on the UI thread. handlePreload hands each loaded ad to onPreloadSuccess with its ad ID and
 * sequence number. loadAd takes a cached ad, and show attaches the full-screen callback before
 * displaying it. While the ad is up, Banner.hideTemp hides the bottom banner and removeNative is
 * called on a new Native. Banner.showTemp brings the banner back on dismissal or on a show
 * failure.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Interstitial extends BaseAdPlatform {
    private static final String TAG = Interstitial.class.getSimpleName();

    @Override
    protected boolean initParams() {
        if (StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }
        return true;
    }

    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(ScApp.getMainActivity(), adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.i(TAG, "onAdLoaded");
                        onPreloadSuccess.cache(adId, seq, interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage()));
                        // A load failure goes to the onUnity error callback with the SDK error
                        // code, and nothing is cached.
                        onUnityAdError(loadAdError.getCode());
                    }
                });
    }

    @Override
    public void loadAd() {
        // When isAdCanShow is false, no cached ad is taken and nothing is shown.
        if (!isAdCanShow()) {
            Log.e(TAG, "AD set can not show.");
            return;
        }
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cast relies on the cache holding the InterstitialAd objects stored by
                // handlePreload; null means nothing is cached yet.
                InterstitialAd ad = (InterstitialAd) getCacheAd();
                if (ad == null) {
                    Log.e(TAG, "getCacheAd null.");
                    return;
                }
                show(ad);
            }
        });
    }

    private void show(InterstitialAd ad) {
        // The callback is attached before show so that the shown, dismissed and failed events all
        // reach it.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "The ad was dismissed.");
                onUnityAdDismissed();
                // 广告关闭，显示底部
                Banner.showTemp();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e(TAG, "The ad failed to show. code=" + adError.getCode() + ", msg=" + adError.getMessage());
                onUnityAdError(adError.getCode());
                // 广告展示失败，显示底部
                Banner.showTemp();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("TAG", "The ad was shown.");
                // 展示全屏广告了，隐藏底部banner
                Banner.hideTemp();
                new Native().removeNative();
                // Loaded is reported only once the ad is on screen, after the banner is hidden and
                // removeNative has been called.
                onUnityAdLoaded();
            }
        });
        ad.show(ScApp.getMainActivity());
    }
}
