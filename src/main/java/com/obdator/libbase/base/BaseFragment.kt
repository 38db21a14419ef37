/*
 * Base fragment that owns a view binding and a coroutine scope, both tied to the view.
 * onCreateView creates the binding and replaces the scope if it is no longer active. onDestroyView
 * passes the scope to AppUtils.cancelScope, sets the binding to null and clears the cache. launch
 * starts coroutines in whichever scope is current. navigator lazily resolves to the closest
 * TransferNavigator among the parent, grandparent and activity.
 */
package com.obdator.libbase.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import j.TransferNavigator
import app.util2.AppUtils

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    var binding: T? = null
    private val cache = mutableMapOf<Any, Any>()

    // Nearest TransferNavigator: parent fragment, then grandparent, then activity
    val navigator: TransferNavigator? by lazy {
        // Resolved on the first read and then cached. Read before attach, parentFragment and
        // activity are null, so null is cached and never looked up again.
        TransferNavigator::class.java.isInstance(parentFragment).let { result ->
            if (result) {
                parentFragment
            } else {
                parentFragment?.parentFragment.let { f: Fragment? ->
                    if (TransferNavigator::class.java.isInstance(f)) {
                        parentFragment?.parentFragment
                    } else if (TransferNavigator::class.java.isInstance(activity)) {
                        activity
                    } else {
                        null
                    }
                }
            } as? TransferNavigator
        }
    }

    private var scope: CoroutineScope = AppUtils.createDefaultScope()

    open fun clearCache() {
        cache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast to T is unchecked because of erasure, so a wrong binding type only fails later,
        // where binding is used as T.
        binding = createBinding(inflater) as T
        // The previous view's scope was handed to cancelScope in onDestroyView, so a recreated
        // view, for example one returning from the back stack, gets a new scope.
        if (!AppUtils.isActiveScope(scope)) {
            scope = AppUtils.createDefaultScope()
        }
        return binding!!.root
    }

    abstract fun createBinding(inflater: LayoutInflater): ViewBinding

    override fun onDestroyView() {
        super.onDestroyView()
        AppUtils.cancelScope(scope)
        // binding stays null from here until the next onCreateView, so code that reads it outside
        // that window must check for null.
        binding = null
        clearCache()
    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // Uses the scope current at call time. Called after onDestroyView, this is the scope
        // already given to cancelScope, until onCreateView replaces it.
        return scope.launch(context, start, block)
    }
}
