package com.lansara.core.ads.enums;

/**
 * random stays first: Banner's random pick starts at index 1.
 */
public enum EnumAdPosition {
    random, top, topLeft, topRight, bottom, bottomLeft, bottomRight
}
