package com.lansara.platform.google.ads;

import com.lansara.core.ads.BaseAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Sits between an ad's handlePreload and its cache: records each preload and loaded ad, and can
 * put an ad back into the cache.
 */
class CacheProbe {
    final List<String> preloads = new ArrayList<>();
    final List<Object> loaded = new ArrayList<>();
    private BaseAd.OnPreloadSuccess cache;

    BaseAd.OnPreloadSuccess wrap(String adId, int seq, BaseAd.OnPreloadSuccess onPreloadSuccess) {
        preloads.add(adId + "#" + seq);
        cache = onPreloadSuccess;
        return (id, s, ad) -> {
            loaded.add(ad);
            onPreloadSuccess.cache(id, s, ad);
        };
    }

    void recache(int seq, Object ad) {
        cache.cache("", seq, ad);
    }
}
