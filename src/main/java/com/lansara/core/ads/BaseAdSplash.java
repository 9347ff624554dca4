package com.lansara.core.ads;

import android.app.Activity;

import com.lansara.core.ads.inter.UnityAdCallback;

/**
 * An ad on the splash activity, which forwards its lifecycle here.
 */
public abstract class BaseAdSplash extends BaseAd {
    protected Activity splashActivity;

    public abstract void init(Activity activity, String id, UnityAdCallback unityAdCallback);

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onRestart();

    public abstract void onResume();
}
