/*
 * Prepares the Google Mobile Ads SDK, but only when an Application context is passed in. A
 * platform-info flag can switch on limited ads by storing a cookie-consent value of 0, then the
 * SDK is initialized and its status logged. In non-release builds it also registers test device
 * IDs and shows a toast. The IDs come from platform info, or two fixed IDs when that list is
 * missing or empty.
 */
package com.lansara.platform.google.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.inter.BaseAdInit;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdInit implements BaseAdInit {
    private static final String TAG = AdInit.class.getSimpleName();

    @Override
    public void init(Context context) {
        // Any other Context, such as an Activity, makes init do nothing at all.
        if (context instanceof Application) {
            // 受限广告：标记为未同意使用 Cookie
            boolean limitedAds = JSONUtils.getBoolean(ScApp.getPlatformInfo(), "limited_ads", false);
            if (limitedAds) {
                Log.i(TAG, "limited_ads=true 启用受限广告");
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Stored in the default SharedPreferences before MobileAds.initialize runs, so the
                // value is already present when the SDK starts.
                sharedPreferences.edit().putInt("gad_has_consent_for_cookies", 0).apply();
            }
            MobileAds.initialize(context, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                    Log.i(TAG, "status=" + status.toString());
                }
            });

            if (!ScApp.isRelease()) {
                // 指定设备为测试模式
                List<String> testDeviceIds = JSONUtils.getStringList(ScApp.getPlatformInfo(), "test_device_ids", null);
                // A null list and an empty list both fall back to the two fixed IDs below.
                if (testDeviceIds == null || testDeviceIds.size() == 0) {
                    testDeviceIds = new ArrayList<>();
                    testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER_1");
                    testDeviceIds.add("TEST_DEVICE_ID_PLACEHOLDER_2");
                }
                Log.i(TAG, "添加测试设备ID：" + Arrays.toString(testDeviceIds.toArray()));
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                // Set after initialize; it applies to ad requests made from here on.
                MobileAds.setRequestConfiguration(configuration);
                Utils.showToast(context, "广告测试模式");
            }
        }
    }
}
