/* The example host: it plays the Unity game app's part (the game is not rebuilt), under Robolectric. */
package com.lansara.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.FullScreenAd;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The user on the stand-in's ad screens: waits, taps and closes them.
 */
public class User {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void watchToEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FullScreenAd.PLAY_MILLIS));
    }

    public static void tapAd() {
        Dialog screen = ShadowDialog.getLatestDialog();
        tap(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }
}
