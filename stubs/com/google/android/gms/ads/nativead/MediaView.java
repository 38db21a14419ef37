// Stand-in for Google Mobile Ads (play-services-ads), written from this app's callers.
// Draws nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
