/*
 * Base fragment that registers a BackPressCallback bound to its own lifecycle and supplies the
 * popping logic that callback calls. popBackStack first tries the parent fragment's child manager,
 * then the activity's manager, and skips any manager that has already saved state. onResume turns
 * the callback back on after it has switched itself off to forward a press.
 */
package com.obdator.libbase.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

abstract class BackPressDispatcherFragment<T: ViewBinding> : BaseFragment<T>() {
    private val entries = mutableMapOf<Any, Any>()
    /**
     * Created on first access, which happens in onCreate; no synchronization is used.
     */
    private val onBackPressedCallback = lazy(LazyThreadSafetyMode.NONE) {
        BackPressCallback(this as BackPressDispatcherFragment<ViewBinding>)
    }

    override fun clearCache() {
        entries.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this fragment as lifecycle owner, the callback acts only while the fragment is
        // started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, onBackPressedCallback.value)
    }

    override fun onResume() {
        super.onResume()
        // Undoes the isEnabled = false that BackPressCallback sets before forwarding a press to
        // the activity.
        if (!onBackPressedCallback.value.isEnabled) {
            onBackPressedCallback.value.isEnabled = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    open fun popBackStack(): Boolean {
        var handled = false
        // A fragment with no parent skips this step and goes straight to the activity's manager.
        parentFragment?.childFragmentManager?.takeIf {
            !it.isStateSaved
        }?.let { fm ->
            try {
                handled = fm.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
        if (!handled) {
            activity?.supportFragmentManager?.takeIf {
                !it.isStateSaved
            }?.let { fm ->
                try {
                    handled = fm.popBackStackImmediate()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
        if (!handled) {
            return false
        }
        return true
    }
}
