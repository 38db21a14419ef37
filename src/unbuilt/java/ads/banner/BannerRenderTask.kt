/*
 * Builds the banner view once BannerAdCallback has accepted the ad data, then puts it into the
 * loader's AdView. The layout depends on the size and on which pictures the ad has. The 50 size
 * shows the small picture or falls back to the text layout. The 250 size shows the large picture
 * with a text strip, or falls back to a large text layout. The task ends by asking the loader to
 * move to the loaded state.
 */
package ads.banner

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.geometry.Insets
import app.util.CollectionUtils
import app.util2.AppUtils
import landavik.click.DisplayUtils
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.banner.AdSize

class BannerRenderTask(val callback: BannerAdLoader.BannerAdCallback) : Runnable {

    override fun run() {
        val loader = callback.loader
        // The first branch of the when below matches this local, so that branch runs for
        // BANNER_HEIGHT_50.
        val adSize = AdSize.BANNER_HEIGHT_50
        var rootView: View? = null
        val context = loader.context
        when (loader.adSize) {
            adSize -> {
                val url = loader.adData.adSmallPic
                if (TextUtils.isEmpty(url)) {
                    rootView = loader.buildTextView(true)
                } else {
                    rootView = LayoutInflater.from(context).inflate(R.layout.view_style_banner_small_pic, null)
                    val options = Insets()
                    // The extension test ignores case, so both "a.gif" and "A.GIF" add flag value
                    // 2 to the image options.
                    if (url!!.toLowerCase().endsWith(".gif")) {
                        options.flags = options.flags or 2
                    }
                    val bgView = rootView!!.findViewById<ImageView>(R.id.bgView)
                    val adEngine = CollectionUtils.mEngine as AppUtils
                    adEngine.loadImageInto(context, bgView, url, options)
                }
            }
            AdSize.BANNER_HEIGHT_250 -> {
                val url = loader.adData.adLargePic
                // Without a large picture, the banner shows title, description and action button,
                // and the button routes clicks to the loader's onClick.
                if (TextUtils.isEmpty(url)) {
                    rootView = LayoutInflater.from(context).inflate(R.layout.view_style_banner_large_text, null)
                    val contentView = rootView!!.findViewById<View>(R.id.contentView)
                    val iconView = rootView.findViewById<ImageView>(R.id.iconView)
                    val titleView = rootView.findViewById<TextView>(R.id.titleView)
                    val descView = rootView.findViewById<TextView>(R.id.descView)
                    val actionView = rootView.findViewById<TextView>(R.id.actionView)
                    titleView.text = loader.adData.adTitle
                    descView.text = loader.adData.adDesc
                    actionView.text = loader.adData.actionText
                    actionView.setOnClickListener(loader)

                    val marginLayoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams
                    // With no icon, the content block is pushed down 41 dp; with an icon, it
                    // starts at the top.
                    if (TextUtils.isEmpty(loader.adData.adIcon)) {
                        iconView.visibility = View.GONE
                        marginLayoutParams.topMargin = DisplayUtils.dpToPx(context, 41f)
                    } else {
                        iconView.visibility = View.VISIBLE
                        val url = loader.adData.adIcon
                        val adEngine = CollectionUtils.mEngine as AppUtils
                        adEngine.loadImageInto(context, iconView, url, null)
                        marginLayoutParams.topMargin = 0
                    }

                    // Assigning the params back makes the view lay itself out again with the new
                    // top margin.
                    contentView.layoutParams = marginLayoutParams
                } else {
                    rootView = LayoutInflater.from(context).inflate(R.layout.view_style_banner_large_pic, null)
                    val bgView = rootView!!.findViewById<ImageView>(R.id.bgView)
                    val coverView = rootView.findViewById<ImageView>(R.id.coverView)
                    val bottomView = rootView.findViewById<FrameLayout>(R.id.bottomView)

                    // The background copy of the large picture loads with flag value 8 added,
                    // margin 25 and gravity 1. coverView gets the same URL through
                    // CollectionUtils.loadImage.
                    val bg = Insets()
                    bg.flags = bg.flags or 8
                    bg.margin = 25
                    bg.gravity = 1

                    val adEngine = CollectionUtils.mEngine as AppUtils
                    adEngine.loadImageInto(context, bgView, url, bg)

                    url!!.toLowerCase().endsWith(".gif")
                    CollectionUtils.loadImage(context, coverView, url)
                    val textView = loader.buildTextView(false)
                    bottomView.addView(textView)
                }
            }
            else -> {
            }
        }

        val adView = loader.adView
        // Replaces whatever the AdView held with the new banner, at full width and the height
        // adSize gives for this context. The AdView itself gets that size only if it has no layout
        // params yet, so params set by the host are kept.
        if (adView != null && rootView != null) {
            rootView.setOnClickListener(loader)
            adView.removeAllViews()
            val adSize = loader.adSize
            val heightInPixels1 = adSize.getHeightInPixels(context)
            adView.addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels1))
            if (adView.layoutParams == null) {
                val heightInPixels = adSize.getHeightInPixels(context)
                adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels)
            }
        }
        // From loading, this moves to loaded and queues AdLoadSuccessTask. If the loader was
        // destroyed in the meantime, switchState only logs and the state stays destroyed.
        loader.switchState(2)
    }
}
