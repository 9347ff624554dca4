/*
 * Loads one JSON asset into static state when the application is created and, through activity
 * lifecycle callbacks, remembers the live instance of the class in BaseAd.mainActivityCls. The
 * static getters give ad code this state without a Context. onCreate must run before isRelease or
 * isLandscape, because both dereference instance, which is null until then. Subclasses call
 * super.onCreate first, so the platform info is already read when their own setup code asks for
 * it.
 */
package com.lansara.core;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.lansara.core.ads.BaseAd;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The game's Application extends this. It reads the platform info from the asset
 * platform_info.json and keeps the created activity of BaseAd.mainActivityCls as the main activity.
 */
public class ScApp extends Application {
    private static final String TAG = ScApp.class.getSimpleName();
    private static final String PLATFORM_INFO = "platform_info.json";
    /**
     * Set once in onCreate; the static helpers below read resources and flags through it.
     */
    private static ScApp instance;
    /**
     * Starts empty and is only ever replaced by a non-null object, so getPlatformInfo never
     * returns null, even before onCreate or after a failed read.
     */
    private static JSONObject platformInfo = new JSONObject();
    /**
     * Null until a matching activity is created and again after that activity is destroyed.
     */
    private static Activity mainActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        platformInfo = readPlatformInfo();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // mainActivityCls must be set before the activity is created, or nothing is
                // recorded; isInstance also matches subclasses.
                if (BaseAd.mainActivityCls != null && BaseAd.mainActivityCls.isInstance(activity)) {
                    mainActivity = activity;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compares by identity, so destroying another activity, such as a splash, leaves
                // the recorded one in place.
                if (activity == mainActivity) {
                    mainActivity = null;
                }
            }
        });
    }

    private JSONObject readPlatformInfo() {
        try (InputStream in = getAssets().open(PLATFORM_INFO)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes only after every byte is gathered, so a multi-byte UTF-8 character split
            // across two 4096-byte reads is still decoded whole.
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, PLATFORM_INFO + " can not be read: " + e);
            // A missing or malformed asset yields an empty object, so every later lookup falls
            // back to its default.
            return new JSONObject();
        }
    }

    public static JSONObject getPlatformInfo() {
        return platformInfo;
    }

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static boolean isRelease() {
        // Reads the flags on each call, so setting FLAG_DEBUGGABLE at runtime changes the answer
        // at once.
        return (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    public static boolean isLandscape() {
        return instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
