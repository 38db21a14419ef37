/*
 * Recolors the popup's photo container on each animation frame, blending from startColor to
 * endColor by the animated fraction through the popup's color evaluator.
 */
package app.preview

import android.animation.ValueAnimator
import com.obdator.libpreview.R
import com.obdator.libpreview.image.PhotoPreviewPopup
import com.obdator.libpreview.image.views.photo.PhotoViewContainer

class BackgroundColorUpdater(
    private val popup: PhotoPreviewPopup,
    private val startColor: Int?,
    private val endColor: Int
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Nothing is drawn when the cached container view is null.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        (popup.getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.setBackgroundColor(
            popup.colorEvaluator.evaluate(animation.animatedFraction, startColor, endColor) as Int
        )
    }
}
