/*
 * Declares the read-only ad fields that binders and renderers read, whichever SDK class supplies
 * them.
 */
package ads.admob2

import com.google.android.gms.ads.nativead.NativeAd

abstract class NativeAdInfo {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val icon: NativeAd.Image?
    abstract val nativeAd: NativeAd?
}
