/*
 * Fills the text and picture area of a picture-style interstitial from the SimpleAdData in its
 * arguments, which InterstitialActivity supplies under KEY_DATA. onCreate reads the data.
 * onViewCreated then binds the icon, the title, the description and a small cover image, which is
 * shown or hidden depending on whether the ad has a large picture.
 */
package com.lanbelor.ads.avazusdk.interstitial

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import landavik.click.DisplayUtils
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import app.geometry.Insets as ImageOptions
import app.util.CollectionUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class InterstitialPicFragment : Fragment() {

    protected lateinit var adData: SimpleAdData

    protected lateinit var iconView: ImageView
    protected lateinit var textContentView: LinearLayout
    protected lateinit var titleView: TextView
    protected lateinit var descView: TextView
    protected lateinit var coverView: ImageView

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold KEY_DATA before the fragment is created, or this throws.
        adData = arguments!!.getParcelable<SimpleAdData>("KEY_DATA")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_interstitial_style_pic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All five views must exist in the layout, because each lookup asserts non-null.
        iconView = view!!.findViewById<ImageView>(R.id.iconView)!!
        textContentView = view.findViewById<LinearLayout>(R.id.textContentView)!!
        titleView = view.findViewById<TextView>(R.id.titleView)!!
        descView = view.findViewById<TextView>(R.id.descView)!!
        coverView = view.findViewById<ImageView>(R.id.smallCoverView)!!
        // The text column's left margin follows the icon: 0 when the icon is hidden and 30dp when
        // it is shown.
        val layoutParams = textContentView.layoutParams as ViewGroup.MarginLayoutParams
        if (TextUtils.isEmpty(adData.adIcon)) {
            iconView.visibility = View.GONE
            layoutParams.leftMargin = 0
        } else {
            iconView.visibility = View.VISIBLE
            val adIcon = adData.adIcon
            val options = ImageOptions()
            options.top = DisplayUtils.dpToPx(activity, 2.0f)
            options.right = -1
            options.left = options.left or 4
            CollectionUtils.mEngine.loadImageInto(this, iconView, adIcon, options)
            layoutParams.leftMargin = DisplayUtils.dpToPx(activity, 30.0f)
        }
        textContentView.layoutParams = layoutParams
        titleView.text = adData.adTitle
        descView.text = adData.adDesc
        // The small cover shows only when there is no large picture. When a large picture exists,
        // the activity already puts it in its background, so the cover is hidden.
        if (TextUtils.isEmpty(adData.adLargePic)) {
            coverView.visibility = View.VISIBLE
            val adSmallPic = adData.adSmallPic
            if (adSmallPic?.lowercase()?.endsWith(".gif") == true) {
                CollectionUtils.mEngine.loadImageInto(this, coverView, adSmallPic, null)
            } else {
                // A null adSmallPic with no large picture reaches this !! and throws.
                CollectionUtils.mEngine.loadImageInto(this, coverView, adSmallPic!!, null)
            }
        } else {
            coverView.visibility = View.GONE
        }
    }

}
