package app.history

import android.graphics.drawable.Drawable
import app.storage.TransferUtil
import image.ImageLoadListener
import com.obdator.share.databinding.ItemGalleryGridBinding
import com.bumptech.glide.load.engine.GlideException

class GalleryGridImageListenerAlt(
    private val binding: ItemGalleryGridBinding
) : ImageLoadListener<Drawable> {

    /**
     * Chooses the checkbox drawable by whether it sits over a white part of the loaded image.
     */
    override fun onResourceReady(data: Drawable) {
        val isOverWhite = TransferUtil.isCheckBoxOverWhite(data, binding.ivPreview, binding.cbSelected)
        if (isOverWhite) {
            binding.cbSelected.setButtonDrawable(2131231021)
        } else {
            binding.cbSelected.setButtonDrawable(2131231022)
        }
    }

    /**
     * On a failed load the checkbox drawable is left as it was.
     */
    override fun onLoadFailed(e: GlideException?) {
    }
}
