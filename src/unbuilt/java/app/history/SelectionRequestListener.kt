package app.history

import android.graphics.drawable.Drawable
import app.image.ImageLoadListener
import app.storage.TransferUtil
import com.obdator.share.R
import com.obdator.share.databinding.TransferItemHistoryGridBinding
import com.bumptech.glide.load.engine.GlideException

class SelectionRequestListener(
    private val binding: TransferItemHistoryGridBinding
) : ImageLoadListener<Drawable> {
    /**
     * The result is cast to Drawable without a check, so a null or non-Drawable result throws
     * here.
     */
    override fun onLoaded(result: Any?) {
        val drawable = result as Drawable
        val ivPreview = binding.ivPreview
        val cbSelected = binding.cbSelected
        // The selected-state icon depends on whether the checkbox sits over a white area of the
        // preview image.
        val isOverWhite: Boolean = TransferUtil.isCheckBoxOverWhite(drawable, ivPreview, cbSelected)
        val drawableStart =
            if (isOverWhite) R.drawable.icon_radio_selected_blue else R.drawable.icon_radio_selected
        cbSelected.setButtonDrawable(drawableStart)
    }

    /**
     * On a failed load the checkbox keeps its current button drawable.
     */
    override fun onFailed(error: GlideException?) {}
}
