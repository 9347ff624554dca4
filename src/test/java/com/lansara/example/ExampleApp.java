/* The example host: it plays the Unity game app's part (the game is not rebuilt), under Robolectric. */
package com.lansara.example;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.platform.google.ads.AdInit;
import com.lansara.shancunity.utils.SingularUtil;

public class ExampleApp extends ScApp {
    @Override
    public void onCreate() {
        super.onCreate();
        BaseAd.setMainActivityCls(MainActivity.class);
        new AdInit().init(this);
        SingularUtil.init(this);
    }
}
