package com.lansara.core.ads.inter;

/**
 * The events the Unity side receives, each with the id the ad was created under.
 */
public interface UnityAdCallback {
    void onAdLoaded(String id);

    void onAdError(String id, int code);

    void onAdOpen(String id);

    void onAdClick(String id);

    void onAdDismissed(String id);

    void onAdSkip(String id);

    void onAdComplete(String id);
}
