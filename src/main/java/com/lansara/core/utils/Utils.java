/*
 * Static helpers for main-thread dispatch, toasts and screen measurement.
 */
package com.lansara.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class Utils {
    /**
     * Runs at once on the main thread, else posts to the main looper.
     */
    public static void runOnUiThread(Runnable runnable) {
        // Already on the main thread it runs synchronously, so the caller sees its effects before
        // this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Otherwise it runs later on the main thread, after work posted earlier.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToastOnUiThread(Activity activity, String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(activity, text);
            }
        });
    }

    public static int dip2px(Context context, float dp) {
        // Rounds rather than truncates: 50 dp at density 2.75 is 137.5, giving 138 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int[] getScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixel sizes for the current orientation, so width and height swap on rotation.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
