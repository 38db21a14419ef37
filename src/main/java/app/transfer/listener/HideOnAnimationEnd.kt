/*
 * Hides the home screen's tab layout when an animation ends, then runs the optional callback, so
 * the callback runs with the tabs already gone; start, cancel and repeat do nothing.
 */
package app.transfer.listener

import android.animation.Animator
import android.view.View
import com.obdator.share.databinding.TransferFragmentHomeBinding

internal class HideOnAnimationEnd(private val binding: TransferFragmentHomeBinding, private val onAnimationEnd: (() -> Unit)?) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        binding.tabLayout.visibility = View.GONE
        onAnimationEnd?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
