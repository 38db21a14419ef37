/*
 * Base dialog fragment that turns show and dismiss into no-ops, instead of throwing, when the
 * dialog is already shown or hidden or when state has been saved. stateSaved follows this
 * fragment's own onSaveInstanceState/onResume cycle and guards the transaction overload of show.
 * The manager overload and dismiss check the FragmentManager's isStateSaved instead. showSafely
 * adds checks that the activity is still alive. applyWindowLayout does nothing while dialog is
 * null.
 */
package com.obdator.libbase.base

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.util2.AppUtils

open class BaseDialogFragment : DialogFragment() {
    private var stateSaved = false
    private val cache = mutableMapOf<Any, Any>()

    open fun clearCache() {
        cache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Final, so subclasses cannot skip resetting stateSaved.
     */
    final override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    final override fun show(manager: FragmentManager, tag: String?) {
        if (isAdded || isVisible || manager.isStateSaved) return
        super.show(manager, tag)
    }

    final override fun show(transaction: FragmentTransaction, tag: String?): Int =
        if (isAdded || isVisible || stateSaved) -1 else super.show(transaction, tag)

    final override fun dismiss() {
        // Leaves detached or hidden dialogs alone. An exception thrown by a transaction that is
        // already running is printed, not rethrown.
        if (!isAdded || !isVisible) return
        try {
            if (!parentFragmentManager.isStateSaved) {
                super.dismiss()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun showSafely(
        activity: Activity?,
        manager: FragmentManager,
        tag: String?
    ) {
        // A BaseActivity must also have a manager that has not saved state; any other activity
        // only needs to be neither finishing nor destroyed.
        val canShow = activity != null &&
                !activity.isFinishing && !activity.isDestroyed &&
                (activity !is BaseActivity<*> || activity.isSafeToCommit())
        if (canShow) {
            show(manager, tag)
        }
    }

    fun applyWindowLayout() {
        dialog?.window?.setGravity(Gravity.CENTER)
        val attr = dialog?.window?.attributes
        attr?.width = WindowManager.LayoutParams.MATCH_PARENT
        attr?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = attr
        // Side padding of 20 dp on a MATCH_PARENT-width window leaves a margin on both sides of
        // the centred dialog.
        val padding = AppUtils.dpToPx(20)
        dialog?.window?.decorView?.setPadding(padding, 0, padding, 0)
        dialog?.setCanceledOnTouchOutside(false)
    }
}
