/*
 * Holds nullable references to the parts of a native ad layout: root, text views and image views.
 * EMPTY is one shared instance whose fields all start null.
 */
package com.lanbelor.ads.avazusdk.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class NativeAdViewHolder {
    public static final NativeAdViewHolder EMPTY = new NativeAdViewHolder();
    @Nullable
    public View rootView;
    @Nullable
    public TextView titleView;
    @Nullable
    public TextView bodyView;
    @Nullable
    public TextView callToActionView;
    @Nullable
    public ImageView mainImageView;
    @Nullable
    public ImageView iconView;
    @Nullable
    public ImageView logoView;
}
