/* The example host: it plays the Unity game app's part (the game is not rebuilt), under Robolectric. */
package com.lansara.example;

import com.lansara.core.ads.inter.UnityAdCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints each event with the ad's id, and keeps it.
 */
public class ExampleCallback implements UnityAdCallback {
    public final List<String> events = new ArrayList<>();

    private void event(String id, String what) {
        events.add(id + " " + what);
        System.out.println("  [" + id + "] " + what);
    }

    @Override
    public void onAdLoaded(String id) {
        event(id, "loaded");
    }

    @Override
    public void onAdError(String id, int code) {
        event(id, "error " + code);
    }

    @Override
    public void onAdOpen(String id) {
        event(id, "open");
    }

    @Override
    public void onAdClick(String id) {
        event(id, "click");
    }

    @Override
    public void onAdDismissed(String id) {
        event(id, "dismissed");
    }

    @Override
    public void onAdSkip(String id) {
        event(id, "skip");
    }

    @Override
    public void onAdComplete(String id) {
        event(id, "complete");
    }
}
