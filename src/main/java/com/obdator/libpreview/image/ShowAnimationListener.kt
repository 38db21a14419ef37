/*
 * Finishes the opening transition: when the overlay has grown to full size, it shows the pager,
 * hides the overlay, turns off container dragging and posts the popup's show task.
 */
package com.obdator.libpreview.image

import android.view.View

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

import com.obdator.libpreview.R
import com.obdator.libpreview.image.views.photo.HackyViewPager
import com.obdator.libpreview.image.views.photo.PhotoViewContainer

class ShowAnimationListener(val popup: PhotoPreviewPopup) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        // Show viewPager
        (popup.getCachedView(R.id.photoViewPager) as HackyViewPager?)?.visibility = View.VISIBLE
        // Hide single ImageView
        popup.transitionView?.visibility = View.INVISIBLE
        (popup.getCachedView(R.id.photoViewContainer) as PhotoViewContainer?)?.isDragEnabled = false
        // Reschedule afterShowTask
        popup.run {
            // Cleared first so only one pending show task remains.
            removeCallbacks(afterShowTask)
            postDelayed(afterShowTask, getAnimationDuration().toLong())
        }
    }
}
