/*
 * Places a fixed-size Google banner in a FrameLayout added to the main activity's decor view,
 * using the position, width and container parameters from initParams; it always requests
 * AdSize.BANNER. It uses the same frame ID as Banner, so whichever class attaches first owns the
 * frame and the other only makes it visible again. Its own static statusCanShowTemp ties hideAd,
 * hideTemp and showTemp together, apart from Banner's flag.
 */
package com.lansara.platform.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.BaseAdPlatform;
import com.lansara.core.ads.enums.EnumAdPosition;
import com.lansara.core.utils.StringUtils;
import com.lansara.core.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Random;

public class Banner2 extends BaseAdPlatform {
    private static final String TAG = Banner.class.getSimpleName();
    private String position;
    private double width;
    private boolean showContainer;
    private boolean containerFull;

    @Override
    protected boolean initParams() {
        // Either ad_id or at least one ad_ids entry must exist; otherwise false is returned and
        // the position, width and container settings stay unset.
        if (StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }
        position = getAdParam("position", EnumAdPosition.bottom.name());
        width = getAdParam("width", 0.5);
        showContainer = getAdParam("show_container", false);
        containerFull = getAdParam("container_full", false);
        return true;
    }

    @Override
    public void loadAd() {
        final Activity activity = ScApp.getMainActivity();
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout tmpFrame = decorView.findViewById(R.id.google_banner_ad_frame_id);
        // Held in a local here, so each loadAd call works on its own reference to the found or
        // newly created frame.
        FrameLayout bannerFrame = tmpFrame == null ? new FrameLayout(ScApp.getMainActivity()) : tmpFrame;
        // MATCH_PARENT, except in landscape without container_full: a width above 1 is dp; a width
        // above 0 is a fraction of the longer side, e.g. 0.5 on 2400 px gives 1200 px.
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        if (ScApp.isLandscape() && !containerFull) {
            if (this.width > 1) {
                width = Utils.dip2px(ScApp.getMainActivity(), (float) this.width);
            } else if (this.width > 0) {
                int[] screenWH = Utils.getScreenWH(ScApp.getMainActivity());
                width = (int) (Math.max(screenWH[0], screenWH[1]) * this.width);
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // random action.
        if (EnumAdPosition.random.name().equals(position)) {
            Random random = new Random();
            // Index 0 is never chosen. The chosen name replaces the field, so later calls keep it,
            // and an unmatched name ends in the bottom-centre branch.
            position = EnumAdPosition.values()[random.nextInt(EnumAdPosition.values().length - 1) + 1].name();
        }
        // Padding is in pixels: 10 on each edge away from the anchored screen edges and 0 on the
        // anchored ones, e.g. bottomRight pads only left and top.
        if (EnumAdPosition.top.name().equals(position)) {
            left = 10;
            right = 10;
            bottom = 10;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (EnumAdPosition.topLeft.name().equals(position)) {
            left = 0;
            right = 10;
            bottom = 10;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        } else if (EnumAdPosition.topRight.name().equals(position)) {
            left = 10;
            right = 0;
            bottom = 10;
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (EnumAdPosition.bottomLeft.name().equals(position)) {
            top = 10;
            right = 10;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (EnumAdPosition.bottomRight.name().equals(position)) {
            left = 10;
            top = 10;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else {
            left = 10;
            top = 10;
            right = 10;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        AdView adView = new AdView(ScApp.getMainActivity());
        adView.setId(R.id.google_banner_adview_id);
        adView.setAdUnitId(adId);
        // The size is fixed whatever the screen width, so the frame width set above only changes
        // the container around the ad.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                onUnityAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                onUnityAdError(loadAdError.getCode());
            }


            @Override
            public void onAdOpened() {
                onUnityAdOpen();
            }

            @Override
            public void onAdClicked() {
                onUnityAdClick();
            }

            @Override
            public void onAdClosed() {
                onUnityAdDismissed();
            }
        });
        // Effectively final copies, because the lambda cannot capture variables reassigned in the
        // branches above.
        int finalLeft = left;
        int finalTop = top;
        int finalRight = right;
        int finalBottom = bottom;
        activity.runOnUiThread(() -> {
            bannerFrame.setLayoutParams(layoutParams);
            FrameLayout viewById = decorView.findViewById(R.id.google_banner_ad_frame_id);
            // When no frame is attached yet, it is set up and added and the ad is requested.
            // Otherwise the existing frame is shown and the new AdView is never attached or
            // loaded.
            if (viewById == null) {
                Log.d(TAG, "tempFrame is null.");
                bannerFrame.setId(R.id.google_banner_ad_frame_id);
                bannerFrame.setBackground(showContainer ? new ColorDrawable(Color.GRAY) : new ColorDrawable(Color.TRANSPARENT));
                bannerFrame.setPadding(finalLeft, finalTop, finalRight, finalBottom);
                bannerFrame.addView(adView);
                decorView.addView(bannerFrame);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            } else {
                Log.d(TAG, "tempFrame already exist.");
                bannerFrame.setVisibility(View.VISIBLE);
            }
        });
        // Raised immediately, ahead of the queued UI work, marking the banner as restorable by
        // showTemp.
        statusCanShowTemp = true;
    }

    /**
     * Static and private to this class, so Interstitial's calls to Banner.hideTemp and
     * Banner.showTemp leave it unchanged.
     */
    private static boolean statusCanShowTemp = false;

    @Override
    public void hideAd() {
        // Cleared so that showTemp will not re-show a banner hidden through hideAd.
        statusCanShowTemp = false;
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideAd start");
                ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View viewById = decorView.findViewById(R.id.google_banner_ad_frame_id);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides only a visible frame and records that in the flag; if nothing was visible the flag
     * goes false, so a later showTemp has nothing to restore.
     */
    public static void hideTemp() {
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "hideTemp start");
                ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View viewById = decorView.findViewById(R.id.google_banner_ad_frame_id);
                if (viewById != null && viewById.getVisibility() == View.VISIBLE) {
                    viewById.setVisibility(View.GONE);
                    statusCanShowTemp = true;
                } else {
                    statusCanShowTemp = false;
                }
            }
        });
    }

    public static void showTemp() {
        // Checked before posting to the UI thread, so a just-queued hideTemp may not be reflected
        // yet.
        if (!statusCanShowTemp) {
            return;
        }
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showTemp start");
                ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View viewById = decorView.findViewById(R.id.google_banner_ad_frame_id);
                // Restores only a GONE frame; other visibility states are left as they are.
                if (viewById != null && viewById.getVisibility() == View.GONE) {
                    viewById.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Preloading is unused for this banner; the ad is requested in loadAd.
     */
    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
    }
}
