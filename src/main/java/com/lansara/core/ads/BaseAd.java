package com.lansara.core.ads;

import com.lansara.core.ScApp;
import com.lansara.core.ads.inter.UnityAdCallback;
import com.lansara.core.utils.JSONUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * An ad the Unity side creates: init takes its settings from the platform info's "ads" map and
 * preloads; loaded ads wait in a cache ordered by seq, and events go to the UnityAdCallback.
 */
public abstract class BaseAd {
    public static Class<?> mainActivityCls;

    protected String adId = "";
    protected String[] adIds = new String[0];
    private String id;
    private UnityAdCallback unityAdCallback;
    private JSONObject adParams = new JSONObject();
    private boolean adCanShow;
    private final TreeMap<Integer, Object> cacheAds = new TreeMap<>();
    private final OnPreloadSuccess onPreloadSuccess = (adId, seq, ad) -> cacheAds.put(seq, ad);

    public interface OnPreloadSuccess {
        void cache(String adId, int seq, Object ad);
    }

    public static void setMainActivityCls(Class<?> cls) {
        mainActivityCls = cls;
    }

    public void init(String id, UnityAdCallback unityAdCallback) {
        this.id = id;
        this.unityAdCallback = unityAdCallback;
        JSONObject ads = ScApp.getPlatformInfo().optJSONObject("ads");
        JSONObject params = ads == null ? null : ads.optJSONObject(id);
        adParams = params == null ? new JSONObject() : params;
        adId = JSONUtils.getString(adParams, "ad_id", "");
        adIds = JSONUtils.getStringList(adParams, "ad_ids", new ArrayList<>()).toArray(new String[0]);
        adCanShow = initParams();
        if (adCanShow) {
            // One preload per entry of ad_ids, or ad_id alone with seq 0.
            for (int seq = 0; seq < Math.max(adIds.length, 1); seq++) {
                preload(seq);
            }
        }
    }

    private void preload(int seq) {
        handlePreload(adIds.length > 0 ? adIds[seq] : adId, seq, onPreloadSuccess);
    }

    /**
     * Takes out the cached ad with the lowest seq and preloads that seq again; null when none.
     */
    protected Object getCacheAd() {
        Map.Entry<Integer, Object> entry = cacheAds.pollFirstEntry();
        if (entry == null) {
            return null;
        }
        preload(entry.getKey());
        return entry.getValue();
    }

    protected boolean isAdCanShow() {
        return adCanShow;
    }

    /**
     * The value under key in this ad's settings, as the default's type (a JSON number serves a
     * double default), else the default.
     */
    @SuppressWarnings("unchecked")
    protected <T> T getAdParam(String key, T defaultValue) {
        Object value = adParams.opt(key);
        if (defaultValue instanceof Double && value instanceof Number) {
            return (T) Double.valueOf(((Number) value).doubleValue());
        }
        return defaultValue.getClass().isInstance(value) ? (T) value : defaultValue;
    }

    protected abstract boolean initParams();

    public abstract void loadAd();

    public abstract void handlePreload(String adId, int seq, OnPreloadSuccess onPreloadSuccess);

    protected void onUnityAdLoaded() {
        unityAdCallback.onAdLoaded(id);
    }

    protected void onUnityAdError(int code) {
        unityAdCallback.onAdError(id, code);
    }

    protected void onUnityAdOpen() {
        unityAdCallback.onAdOpen(id);
    }

    protected void onUnityAdClick() {
        unityAdCallback.onAdClick(id);
    }

    protected void onUnityAdDismissed() {
        unityAdCallback.onAdDismissed(id);
    }

    protected void onUnityAdSkip() {
        unityAdCallback.onAdSkip(id);
    }

    protected void onUnityAdComplete() {
        unityAdCallback.onAdComplete(id);
    }
}
