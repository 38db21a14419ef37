/*
 * Base for transfer screens. It inflates the view binding by reflection from the class's type
 * argument, then calls initViews once the view exists. Every fragment in the same activity reads
 * one shared TransferViewModel, and each fragment also gets a settings object and a status bar
 * color helper.
 */
package com.obdator.share.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBinding
import app.prefs.TransferSettings
import com.obdator.libbase.base.BackPressDispatcherFragment
import com.obdator.share.viewmodel.TransferViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseTransferFragment<VB : ViewBinding> : BackPressDispatcherFragment<VB>() {

    /**
     * Reads the first type argument of the direct superclass and calls that class's static
     * inflate(LayoutInflater). A subclass that leaves the binding type generic fails the cast to
     * Class at runtime.
     */
    final override fun createBinding(inflater: LayoutInflater): ViewBinding {
        return (javaClass.genericSuperclass as ParameterizedType).run {
            (actualTypeArguments.get(0) as Class<*>)
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater)
        } as VB
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun initViews()

    /**
     * Scoped to the host activity's ViewModelStore, so all fragments of one activity share one
     * instance; reading it before the fragment is attached throws from requireActivity.
     */
    val transferViewModelLazy =
        createViewModelLazy(TransferViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelProviderFactory })
    val viewModel get() = transferViewModelLazy.value

    val settings: TransferSettings = TransferSettings()

    fun setStatusBarColor(@ColorRes color: Int) {
        (context as? Activity)?.run {
            window.statusBarColor = ContextCompat.getColor(this, color)
        }
    }
}
