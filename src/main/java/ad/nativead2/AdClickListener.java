/*
 * Click handler for a native flow ad: it first notifies the container's event listener of the
 * click, then opens the container's jump link with its referrer, and logs instead when the link is
 * empty.
 */
package ad.nativead2;

import android.text.TextUtils;
import android.view.View;

import com.lanbelor.ads.utils.AdLogger;
import com.lanbelor.ads.utils.AdUtils;

public final class AdClickListener implements View.OnClickListener {

    public final NativeAdContainer adView;
    public final View view;

    public AdClickListener(final View v, NativeAdContainer adView) {
        this.adView = adView;
        this.view = v;
    }

    @Override
    public final void onClick(View v) {
        if (adView.eventListener != null) {
            adView.eventListener.onAdClicked(adView);
        }
        // Uses the context of the view given at construction, not the clicked view v.
        if (!TextUtils.isEmpty(adView.jumpLink) && view.getContext() != null) {
            AdUtils.openLink(view.getContext(), adView.jumpLink, adView.referrer);
        } else {
            // 跳转链接为空或者getContext为null
            AdLogger.error("点击跳转失败：广告跳转链接为空或者getContext为null", null);
        }
    }

}
