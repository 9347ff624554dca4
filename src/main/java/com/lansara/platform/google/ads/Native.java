/*
 * Removes the native ad frame from the recorded main activity's window on the UI thread.
 */
package com.lansara.platform.google.ads;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lansara.core.ScApp;

/**
 * Native ad frame in the main activity's decor view; full-screen ads remove it.
 */
public class Native {
    private static final String TAG = Native.class.getSimpleName();

    public void removeNative() {
        // Needs a recorded main activity; the lookup inside the Runnable runs later, on the UI
        // thread.
        ScApp.getMainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "removeNative start");
                ViewGroup decorView = (ViewGroup) ScApp.getMainActivity().getWindow().getDecorView();
                View viewById = decorView.findViewById(R.id.google_native_ad_frame_id);
                // When no frame with that id is present, nothing happens.
                if (viewById != null) {
                    ((ViewGroup) viewById.getParent()).removeView(viewById);
                }
            }
        });
    }
}
