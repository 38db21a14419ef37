package com.lanbelor.ads.avazusdk.banner;

/**
 * The house network's banner sizes: 50 or 250 dp high.
 */
public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_250
}
