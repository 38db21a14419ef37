package popup

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obdator.libpreview.image.views.photo.popupview.PopupStatus

/**
 * A full-screen view laid over an activity's decor view. show() inflates the popup's layout into
 * it, adds it to parentView, then runs initViews and play. The subclass posts afterShowTask when
 * its show animation ends and afterDismissTask when its dismiss animation ends; the latter removes
 * the popup. The back key dismisses a shown popup.
 */
abstract class BasePopup(context: Context) : FrameLayout(context) {
    var status = PopupStatus.Dismiss
    var parentView: ViewGroup? = null

    val afterShowTask = Runnable { status = PopupStatus.Show }

    val afterDismissTask = Runnable {
        status = PopupStatus.Dismiss
        // Resources are released before the view leaves its parent.
        releaseResources()
        parentView?.removeView(this)
    }

    abstract fun getPopupLayoutId(): Int

    abstract fun initViews()

    abstract fun play()

    abstract fun dismissPopup()

    abstract fun getAnimationDuration(): Int

    abstract fun releaseResources()

    fun show() {
        status = PopupStatus.Showing
        // Inflated with attachToRoot true, so the layout's views become this popup's children
        // before it is added.
        LayoutInflater.from(context).inflate(getPopupLayoutId(), this, true)
        // With no parentView the popup is never attached, yet initViews and play still run.
        parentView?.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        isFocusableInTouchMode = true
        requestFocus()
        initViews()
        play()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only a fully shown popup takes the back key; while showing or dismissing, the key passes
        // on.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && status == PopupStatus.Show) {
            // Both down and up are consumed, but the dismissal runs once, on the up.
            if (event.action == KeyEvent.ACTION_UP) dismissPopup()
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
