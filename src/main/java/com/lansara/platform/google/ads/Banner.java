/*
 * Shows a Google banner in a FrameLayout laid directly on the main activity's decor view, placed
 * by the position, width and ad_size parameters read in initParams. loadAd builds the frame and
 * AdView and forwards listener events to the onUnity* callbacks. On the UI thread it then attaches
 * and loads them or, when a frame with the shared ID already exists, just makes that frame
 * visible. The static statusCanShowTemp flag links hideAd, hideTemp and showTemp, so a full-screen
 * ad can hide the banner and restore it only if it was showing.
 */
package com.lansara.platform.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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

public class Banner extends BaseAdPlatform {
    private static final String TAG = Banner.class.getSimpleName();
    private String position;
    /**
     * Read as dp when above 1 and as a fraction of the longer screen side when between 0 and 1; it
     * only takes effect in landscape.
     */
    private double width;
    private boolean showContainer;
    private boolean containerFull;
    /**
     * "banner" selects the fixed BANNER size; any other value, including the default "adaptive",
     * uses the anchored adaptive size from getAdSize.
     */
    private String adSize;
    private FrameLayout bannerFrame;

    @Override
    protected boolean initParams() {
        // Fails when neither ad_id nor any ad_ids entry is set; the remaining parameters are then
        // left unread.
        if (StringUtils.isEmpty(adId) && adIds.length == 0) {
            Log.e(TAG, "ad_id and ad_ids is empty, can not load ad.");
            return false;
        }
        position = getAdParam("position", EnumAdPosition.bottom.name());
        width = getAdParam("width", 0.5);
        showContainer = getAdParam("show_container", false);
        containerFull = getAdParam("container_full", false);
        adSize = getAdParam("ad_size", "adaptive");
        return true;
    }

    @Override
    public void loadAd() {
        final Activity activity = ScApp.getMainActivity();
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout tmpFrame = decorView.findViewById(R.id.google_banner_ad_frame_id);
        // Reuses a frame already attached under the shared frame ID, so a repeat loadAd works on
        // the same view instead of stacking a second banner.
        bannerFrame = tmpFrame == null ? new FrameLayout(ScApp.getMainActivity()) : tmpFrame;
        // MATCH_PARENT is used in portrait, with container_full or with a width of 0 or less.
        // In landscape, a width above 1 is read as dp; otherwise it is a fraction of the longer
        // screen side, e.g. 0.5 on 2400x1080 gives 1200 px.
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
            // Picks any EnumAdPosition constant except the one at index 0. The pick overwrites the
            // field, so later loads keep it, and a name no branch below matches ends in the
            // bottom-centre default.
            position = EnumAdPosition.values()[random.nextInt(EnumAdPosition.values().length - 1) + 1].name();
        }
        // Each branch leaves 0 px padding on the edges the banner is anchored to and 10 px on the
        // others, e.g. topLeft pads only right and bottom.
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
        adView.setAdSize("banner".equals(adSize) ? AdSize.BANNER : getAdSize());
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
        // Effectively final copies are needed because the lambda below cannot capture left, top,
        // right and bottom, which were reassigned.
        int finalLeft = left;
        int finalTop = top;
        int finalRight = right;
        int finalBottom = bottom;
        activity.runOnUiThread(() -> {
            bannerFrame.setLayoutParams(layoutParams);
            // The lookup is repeated on the UI thread, since the one at the start of loadAd ran
            // earlier and another load may have attached a frame since.
            FrameLayout viewById = decorView.findViewById(R.id.google_banner_ad_frame_id);
            // The ad request is sent only when the frame is newly attached. For an existing frame,
            // only its layout params and visibility change, and the AdView built above is never
            // attached or loaded.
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
        // Set right away, before the queued UI work runs, so showTemp may bring the banner back
        // after a full-screen ad.
        statusCanShowTemp = true;
    }

    /**
     * Returns an anchored adaptive size whose dp width is derived from pixels: in landscape from
     * the width parameter, otherwise, or when that gives 0, from the shorter screen side. E.g. a
     * 1080x2400 portrait screen at density 2.75 gives 1080 / 2.75 = 392 dp. In landscape with
     * width 0.5 it gives 2400 * 0.5 / 2.75 = 436 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = ScApp.getMainActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        int width = 0;
        if (ScApp.isLandscape()) {
            if (this.width > 1) {
                width = Utils.dip2px(ScApp.getMainActivity(), (float) this.width);
            } else if (this.width > 0) {
                width = (int) (Math.max(outMetrics.widthPixels, outMetrics.heightPixels) * this.width);
            }
        }
        int adWidth;
        if (width != 0) {
            adWidth = width;
        } else {
            adWidth = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
        }
        adWidth = (int) (adWidth / density);
        // Create and return the banner ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ScApp.getMainActivity(), adWidth);
    }

    /**
     * Shared by every Banner instance and the static helpers; true means the banner may be brought
     * back by showTemp.
     */
    private static boolean statusCanShowTemp = false;

    @Override
    public void hideAd() {
        // Cleared first so a later showTemp, e.g. after an interstitial closes, does not bring
        // back a banner hidden on purpose.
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
     * Hides the banner for a full-screen ad. The flag becomes true only when a visible frame was
     * actually hidden, so showTemp later restores just that case. The flag is written on the UI
     * thread, after this method has returned.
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
        // Read on the caller's thread, so a hideTemp still queued on the UI thread may not have
        // updated it yet.
        if (!statusCanShowTemp) {
            return;
        }
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showTemp start");
                ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View viewById = decorView.findViewById(R.id.google_banner_ad_frame_id);
                // Only a GONE frame is switched back; an INVISIBLE or already visible frame is
                // left alone.
                if (viewById != null && viewById.getVisibility() == View.GONE) {
                    viewById.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Banners skip preloading; loadAd requests the ad directly.
     */
    @Override
    public void handlePreload(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
    }
}
