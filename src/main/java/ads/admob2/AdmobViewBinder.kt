/*
 * Routes each binder callback from the Scheduler base to the matching asset slot of one AdMob
 * NativeAdView, then hands the ad itself to that view so the SDK can track the registered assets.
 */
package ads.admob2

import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import app.permission.Scheduler

/**
 * 把各个子 View 绑定到 Admob 的 NativeAdView 上
 */
class AdmobViewBinder(val adView: NativeAdView) : Scheduler() {

    override fun bindCallToAction(view: TextView) {
        adView.callToActionView = view
    }

    override fun bindHeadline(view: TextView) {
        adView.headlineView = view
    }

    override fun bindBody(view: TextView) {
        adView.bodyView = view
    }

    override fun bindIcon(view: View) {
        adView.iconView = view
    }

    override fun bindMediaView(view: MediaView) {
        adView.mediaView = view
    }

    /**
     * The cast to a non-null NativeAd throws if the source's nativeAd is null.
     */
    override fun bindNativeAd(source: NativeAdInfo) {
        val nativeAd = source.nativeAd as NativeAd
        adView.setNativeAd(nativeAd)
    }

}
