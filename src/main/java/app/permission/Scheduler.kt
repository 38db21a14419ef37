/*
 * Declares six abstract binding methods that an implementation fills in. Five take the target view
 * for a headline, body, call to action, icon or media, and one takes the NativeAdInfo item to
 * bind.
 */
package app.permission

import ads.admob2.NativeAdInfo
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView

/**
 * 将原生广告的内容绑定到对应的视图
 */
abstract class Scheduler {
    abstract fun bindHeadline(headline: TextView)
    abstract fun bindBody(body: TextView)
    abstract fun bindCallToAction(callToAction: TextView)
    abstract fun bindIcon(icon: View)
    abstract fun bindMediaView(mediaView: MediaView)
    abstract fun bindNativeAd(item: NativeAdInfo)
}
