// Stand-in for Facebook Audience Network (audience-network-sdk), written from this app's callers.
// Draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
