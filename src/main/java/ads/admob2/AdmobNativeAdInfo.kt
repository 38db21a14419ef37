/*
 * Wraps an AdMob NativeAd as a NativeAdInfo, exposing its text and icon fields and owning one
 * NativeAdView per ad, created lazily.
 */
package ads.admob2

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class AdmobNativeAdInfo(
    override val nativeAd: NativeAd
) : NativeAdInfo() {

    var adView: NativeAdView? = null

    /**
     * Creates the view on the first call with the given context, then returns that same view, even
     * when a different context is passed.
     */
    fun getOrCreateAdView(context: Context): NativeAdView {
        var adView = adView
        if (adView == null) {
            adView = NativeAdView(context)
            this.adView = adView
        }
        return adView
    }

    override val headline: String?
        get() = nativeAd.headline

    override val body: String?
        get() = nativeAd.body

    override val callToAction: String?
        get() = nativeAd.callToAction

    override val icon: NativeAd.Image?
        get() = nativeAd.icon

    /**
     * Destroys the SDK ad, but the cached adView is kept.
     */
    fun destroy() {
        nativeAd.destroy()
    }
}
