/*
 * Hides a layout when an animation finishes, then runs an optional callback; start, cancel and
 * repeat events do nothing.
 */
package app.transfer.listener

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout
import com.obdator.share.ui.fragment.HomeToggleAction

internal class AnimationEndListener (view: LinearLayout, callback: HomeToggleAction?):Animator.AnimatorListener{
    val view: View = view
    val callback: (() -> Unit)? = callback

    override fun onAnimationStart(animator: Animator) {
       return
    }

    override fun onAnimationEnd(animator: Animator) {
        // The view is hidden before the callback runs, so the callback sees it already gone; a
        // null callback is skipped.
        view.setVisibility(View.GONE)
        callback?.let { callback.invoke() }
    }

    override fun onAnimationCancel(animator: Animator) {
        return
    }

    override fun onAnimationRepeat(animator: Animator) {
        return
    }
}
