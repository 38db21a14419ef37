/*
 * Binds the icon, title and description of a text-only interstitial from the SimpleAdData in its
 * arguments. InterstitialActivity shows it when the ad has no picture. Unlike the picture
 * fragment, it has no cover image and keeps the text margins the layout defines.
 */
package com.lanbelor.ads.avazusdk.interstitial

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RestrictTo
import androidx.fragment.app.Fragment
import landavik.click.DisplayUtils
import com.lanbelor.ads.avazusdk.R
import com.lanbelor.ads.avazusdk.data.SimpleAdData
import app.geometry.Insets as ImageOptions
import app.util.CollectionUtils

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class InterstitialTextFragment : Fragment() {

    protected lateinit var adData: SimpleAdData

    protected lateinit var iconView: ImageView
    protected lateinit var titleView: TextView
    protected lateinit var descView: TextView

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the picture fragment, the arguments must hold KEY_DATA, and missing data throws
        // here.
        adData = arguments!!.getParcelable<SimpleAdData>("KEY_DATA")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_interstitial_style_text, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound here, after onCreateView has inflated the layout, and each lookup
        // asserts non-null.
        iconView = view.findViewById<ImageView>(R.id.iconView)!!
        titleView = view.findViewById<TextView>(R.id.titleView)!!
        descView = view.findViewById<TextView>(R.id.descView)!!
        // An empty or null icon URL hides the icon view. Otherwise the icon is shown and loaded
        // with the same options as in the picture fragment.
        if (TextUtils.isEmpty(adData.adIcon)) {
            iconView.visibility = View.GONE
        } else {
            iconView.visibility = View.VISIBLE
            val adIcon = adData.adIcon
            val options = ImageOptions()
            options.top = DisplayUtils.dpToPx(activity, 2.0f)
            options.right = -1
            options.left = options.left or 4
            CollectionUtils.mEngine.loadImageInto(this, iconView, adIcon, options)
        }
        titleView.text = adData.adTitle
        descView.text = adData.adDesc
    }

}
