/*
 * Holds the layout id and view ids that a house network native ad is bound with. A Builder
 * collects them, and the constructor copies them once into final fields along with a map of extra
 * view ids.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import java.util.HashMap;
import java.util.Map;

/**
 * The layout of a house network native ad and the ids of its views.
 */
public final class NativeAdViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;
    public final int mainImageId;
    public final int iconImageId;
    public final int privacyInformationIconImageId;
    /** Ids of extra views, by key; empty when none are given. */
    public final Map<String, Integer> extras;

    /**
     * The builder is read only here, so changing its fields later does not reach this binder, and
     * any id left unset on it stays 0. A non-null extras map is kept as given rather than copied.
     */
    public NativeAdViewBinder(Builder builder, Map<String, Integer> extras) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.textId = builder.textId;
        // Three builder fields arrive under other names: callToActionButtonId, mediaViewId and
        // adChoicesId.
        this.callToActionId = builder.callToActionButtonId;
        this.mainImageId = builder.mediaViewId;
        this.iconImageId = builder.iconImageId;
        this.privacyInformationIconImageId = builder.adChoicesId;
        this.extras = extras == null ? new HashMap<>() : extras;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public static final class Builder {
        public final int layoutId;
        public int titleId;
        public int textId;
        public int iconImageId;
        public int callToActionButtonId;
        public int mediaViewId;
        public int adChoicesId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }
    }
}
