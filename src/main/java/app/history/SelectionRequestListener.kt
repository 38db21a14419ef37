/*
 * Glide listener for grid history thumbnails. Once an image is ready, it sets the checkbox's
 * selected-radio drawable, using the blue one when TransferUtil.isCheckBoxOverWhite reports that
 * the image under the box is light.
 */
package app.history

import android.graphics.drawable.Drawable
import app.storage.TransferUtil
import com.obdator.share.R
import com.obdator.share.databinding.TransferItemHistoryGridBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class SelectionRequestListener(
    private val binding: TransferItemHistoryGridBinding
) : RequestListener<Drawable> {
    override fun onResourceReady(drawable: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val ivPreview = binding.thumbnail
        val cbSelected = binding.checkBox
        val isOverWhite: Boolean = TransferUtil.isCheckBoxOverWhite(drawable, ivPreview, cbSelected)
        val drawableStart =
            if (isOverWhite) R.drawable.icon_radio_selected_blue else R.drawable.icon_radio_selected
        cbSelected.setButtonDrawable(drawableStart)
        // false lets Glide put the drawable into the view.
        return false
    }

    /**
     * Returning false on failure keeps Glide's normal failure handling, and the checkbox keeps
     * whatever drawable it already had.
     */
    override fun onLoadFailed(error: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
}
