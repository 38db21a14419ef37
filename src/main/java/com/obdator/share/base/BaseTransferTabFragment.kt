/*
 * Loads tab content lazily: loadData runs at most once per view lifetime, and only after the view
 * exists and the user-visible hint is true. Whichever of onCreateView and setUserVisibleHint
 * happens second triggers it; for example, a hint of true that arrives before the view exists is
 * skipped, then onCreateView loads.
 */
package com.obdator.share.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.obdator.share.data.ChooseFile

abstract class BaseTransferTabFragment<T : ViewBinding> : BaseTransferFragment<T>() {
    private var viewCreated = false
    private var loaded = false

    /**
     * Final and empty, so tab subclasses cannot hook initViews and do their setup in loadData.
     */
    final override fun initViews() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val createView = super.onCreateView(inflater, container, savedInstanceState)
        viewCreated = true
        // 视图已创建且页面可见时才加载，只加载一次
        if (!loaded && userVisibleHint) {
            loaded = true
            loadData()
        }
        return createView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both flags lets a recreated view load its data again.
        loaded = false
        viewCreated = false
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // viewCreated is checked because the hint can change before onCreateView has run.
        if (viewCreated && !loaded && userVisibleHint) {
            loaded = true
            loadData()
        }
    }

    abstract fun loadData()

    /**
     * No-op by default; tabs that track selections override it.
     */
    open fun updateSelection(file: ChooseFile?, selected: Boolean) {

    }
}
