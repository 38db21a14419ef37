/*
 * Puts ad content into views. An image URL goes to the shared image engine for loading, and text
 * is set directly on a TextView. Each method clears the view first, so a null or empty value
 * leaves it blank rather than showing stale content. A null view is only logged and nothing else
 * happens.
 */
package com.lanbelor.ads.avazusdk.nativeads

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import landavik.click.LandavikLogger
import app.util.CollectionUtils

object ViewBinderUtil {
    @JvmStatic
    fun setImage(view: ImageView?, imgUrl: String?) {
        if (view == null) {
            LandavikLogger.logConfig("Attempted to add imgUrl ($imgUrl) to null ImageView.")
            return
        }
        view.setImageDrawable(null)
        if (TextUtils.isEmpty(imgUrl)) {
            LandavikLogger.logConfig("Attempted to set ImageView ImgUrl to null.")
            return
        }
        // GIF URLs are loaded the same way as other images
        imgUrl!!.lowercase().endsWith(".gif")
        CollectionUtils.mEngine.loadImageInto(view, view, imgUrl, null)
    }

    @JvmStatic
    fun setText(view: TextView?, text: String?) {
        if (view == null) {
            LandavikLogger.logConfig("Attempted to add text ($text) to null TextView.")
            return
        }
        view.text = null
        if (text == null) {
            LandavikLogger.logConfig("Attempted to set TextView contents to null.")
            return
        }
        view.text = text
    }
}
