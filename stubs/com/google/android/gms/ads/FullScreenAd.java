/* Stand-in for the Google Mobile Ads SDK (an ad service, not served here): only what the project calls. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The stand-in's full-screen ad: a Dialog with the word "Ad". It shows once; a rewarded kind
 * earns its reward after PLAY_MILLIS on screen, and closing it earlier earns none.
 */
public abstract class FullScreenAd {
    public static final long PLAY_MILLIS = 3000;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private boolean shown;

    /**
     * Answers a load on the main looper: a blank ad unit id fails, any other loads.
     */
    protected static <T> void answerLoad(String adUnitId, AdLoadCallback<T> loadCallback, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = loadError(adUnitId);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(1, "Invalid ad unit id: '" + adUnitId + "'");
        }
        return null;
    }

    static Dialog screen(Context context, int color, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setOnClickListener(onClick);
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        return dialog;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown."));
            return;
        }
        shown = true;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable reward = () -> rewardListener.onUserEarnedReward(new RewardItem());
        Dialog dialog = screen(activity, Color.rgb(26, 35, 126), v -> callback.onAdClicked());
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(reward);
            callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        if (rewardListener != null) {
            handler.postDelayed(reward, PLAY_MILLIS);
        }
    }
}
