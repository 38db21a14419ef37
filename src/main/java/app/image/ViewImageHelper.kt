/*
 * Helpers for filling ad views that log each rejected case through AdLogger instead of throwing.
 * loadAdImage hands a url to the shared image engine only for a real ImageView with a non-empty
 * url. setTextSafely always empties a non-null TextView before setting non-null text.
 */
package app.image

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.CollectionUtils
import com.lanbelor.ads.utils.AdLogger

object ViewImageHelper {
    /**
     * Logs and returns without loading when the view is not an ImageView or the url is null or
     * empty.
     */
    @JvmStatic
    fun loadAdImage(target: View?, url: String?) {
        if (target !is ImageView) {
            AdLogger.log("加载广告图片失败：由于加载图片的view不是ImageView", null)
            return
        } else if (url.isNullOrEmpty()) {
            AdLogger.log("加载广告图片失败：由于加载图片的url为空", null)
            return
        }
        CollectionUtils.mEngine.loadImageInto(target, target, url, null)
    }

    @JvmStatic
    fun setTextSafely(
        textView: TextView?,
        text: String?
    ) {
        if (textView == null) {
            AdLogger.log("Attempted to add text (" + text + ") to null TextView.", null)
            return
        }
        // Cleared first so that a null text leaves the view blank rather than still showing its
        // earlier content.
        textView.text = null
        if (text == null) {
            AdLogger.log("Attempted to set TextView contents to null.", null)
        } else {
            textView.text = text
        }
    }

}
