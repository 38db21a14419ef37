package com.lanbelor.ads.avazusdk.nativeads;

import java.util.HashMap;
import java.util.Map;

/**
 * The loaded content of a house network native ad.
 */
public final class NativeAdData {
    /**
     * Public and mutable; each String field stays null until something sets it.
     */
    public String title;
    public String text;
    public String callToAction;
    public String mainImageUrl;
    public String iconImageUrl;
    public String clickUrl;
    /** Values of the binder's extra views, by key. */
    public final Map<String, Object> extras = new HashMap<>();
}
