/*
 * Glide request listener for a gallery grid cell that sets the checkbox's button drawable to one
 * of two resources once the thumbnail loads.
 */
package app.history

import android.graphics.drawable.Drawable
import app.storage.TransferUtil
import com.obdator.share.databinding.ItemGalleryGridBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GalleryGridImageListenerAlt(
    private val binding: ItemGalleryGridBinding
) : RequestListener<Drawable> {

    override fun onResourceReady(data: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // The test gets the freshly loaded drawable along with the thumbnail view and the
        // checkbox, so it runs again for every successful load.
        val isOverWhite = TransferUtil.isCheckBoxOverWhite(data, binding.thumbnailImage, binding.checkBox)
        if (isOverWhite) {
            binding.checkBox.setButtonDrawable(2131231021)
        } else {
            binding.checkBox.setButtonDrawable(2131231022)
        }
        // false lets Glide put the drawable into the view.
        return false
    }

    /**
     * A failed load changes nothing, and returning false leaves failure handling to Glide.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean = false
}
