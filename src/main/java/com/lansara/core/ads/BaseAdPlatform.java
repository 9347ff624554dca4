package com.lansara.core.ads;

/**
 * An ad shown in the main activity; the Unity side may hide it.
 */
public abstract class BaseAdPlatform extends BaseAd {
    public void hideAd() {
    }
}
