package app.geometry

import android.widget.ImageView

/**
 * Loads an image (url, file, ...) into a view for the SDK's ad views.
 */
interface ImageEngine {
    /**
     * model and options may be null, and implementations must accept both.
     */
    fun loadImageInto(host: Any, view: ImageView, model: Any?, options: Insets?)
}
