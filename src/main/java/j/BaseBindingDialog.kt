/*
 * Base for dialogs whose content comes from a ViewBinding created in onCreate. show and dismiss
 * unwrap the context to its Activity and do nothing when that Activity is finishing or destroyed.
 * dismiss also requires the window to be attached, which the attach callbacks track. Subclasses
 * supply createBinding and may override configureWindow and onClick.
 */
package j

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.util2.AppUtils

// 基础Dialog
abstract class BaseBindingDialog<T : ViewBinding>(context: Context) : Dialog(
    context,
    2131820839
), View.OnClickListener {
    /**
     * Usable only after onCreate, because reading it earlier throws.
     */
    lateinit var binding: T
    var attached = false

    abstract fun createBinding(): T

    /**
     * Centers the dialog at full width with 20 dp of side padding on the decor view and a wrapping
     * height, and touches outside do not cancel it.
     */
    open fun configureWindow() {
        window?.setGravity(Gravity.CENTER)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        val padding = AppUtils.dpToPx(20)
        window?.decorView?.setPadding(padding, 0, padding, 0)
        setCanceledOnTouchOutside(false)
    }

    final override fun dismiss() {
        var ctx: Context = context
        // Walks through ContextWrapper layers to the base context, and a base that is not an
        // Activity counts as not finishing.
        while (ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        val finishing = if (ctx is Activity) {
            ctx.isFinishing || ctx.isDestroyed
        } else {
            false
        }
        // Dismissing a window that is not attached is skipped.
        if (!finishing && attached) {
            super.dismiss()
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onClick(v: View) {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
    }

    final override fun show() {
        var ctx: Context = context
        while (ctx is ContextWrapper) {
            ctx = ctx.baseContext
        }
        val finishing = if (ctx is Activity) {
            ctx.isFinishing || ctx.isDestroyed
        } else {
            false
        }
        // A RuntimeException thrown while showing, such as a bad window token, is printed and
        // swallowed rather than crashing the app.
        if (!finishing) {
            try {
                super.show()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        }
    }

}
