package com.obdator.share.ui.fragment

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.ClickAnchorListener
import app.listener.FragmentClickListener
import app.transfer.listener.AllLoadResultAction
import app.transfer.listener.BottomSheetStateListener
import app.transfer.listener.ChooseFileButtonListener
import app.transfer.listener.ChooseFileClickListener
import app.transfer.listener.ChooseFileClickListener2
import app.transfer.listener.ChooseFileClickListener3
import app.transfer.listener.ChooseFileSelectAction
import app.transfer.listener.ChooseFileSelectLambda
import app.transfer.listener.SearchTextWatcher
import app.transfer.listener.UpdateBottomDataAction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obdator.share.R
import com.obdator.share.base.BaseTransferFragment
import com.obdator.share.base.BaseTransferTabFragment
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.TransferFragmentChooseFileBinding
import com.obdator.share.ui.adapter.FileTypePagerAdapter
import com.obdator.share.ui.adapter.FilesSelectedAdapter
import com.obdator.share.ui.adapter.SearchFilesAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import transfer.model.SelectableItem
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * Send: choose files in the tabs or by search; the bottom panel counts the selection and opens
 * the selected-files sheet; send goes on to the scan screen, or back to the session when "from" is
 * "fromConnected".
 */
class TransferChooseFileFragment : BaseTransferFragment<TransferFragmentChooseFileBinding>() {
    var sheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    var tabFragments: ArrayList<BaseTransferTabFragment<*>>? = null
    var searchAdapter: SearchFilesAdapter? = null
    var selectedAdapter: FilesSelectedAdapter? = null

    /** Files loaded for the search, by tab, and the tabs done; filled on the loaders' threads. */
    val selectedFilesByTab = ConcurrentHashMap<Int, LinkedHashSet<ChooseFile>>()
    /**
     * Only the keys are read; a tab counts as loaded once its key is present, whatever the value.
     */
    val tabLoaded = ConcurrentHashMap<Int, Boolean>()

    /** True while the search loads its files; filesLoaded once all of them are in. */
    var isSearching = false
    var filesLoaded = false
    var searchStartTime = 0L

    /**
     * The order matters: an open sheet closes first, then the search panel, and only then does the
     * screen leave. Back is always consumed here.
     */
    override fun popBackStack(): Boolean {
        when {
            sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED -> collapseSheet()
            binding?.searchPanel?.root?.isVisible == true -> onBack()
            // With "from" set to "fromConnected", this fragment goes to replaceFragment instead of
            // finishing the transfer.
            arguments?.getString("from") == "fromConnected" -> navigator?.replaceFragment(this)
            else -> navigator?.onTransferFinished(TransferHomeFragment().apply { arguments = bundleOf("from" to "") })
        }
        return true
    }

    override fun initViews() {
        binding?.apply {
            backBar.setOnBackClickListener(ChooseFileClickListener(this@TransferChooseFileFragment, 0))

            // Each tab's position must line up with its title in titles below.
            tabFragments = arrayListOf(
                TransferTabApkFragment(),
                TransferTabFilesFragment.FragmentFactory.newInstance(3, true),
                TransferTabFilesFragment.FragmentFactory.newInstance(2, true),
                TransferTabFilesFragment.FragmentFactory.newInstance(4, true),
                TransferTabFilesFragment.FragmentFactory.newInstance(5, true),
                TransferTabHistoryFragment().apply { arguments = bundleOf("is_send" to true) },
            )
            val titles = arrayListOf(
                getString(R.string.application), getString(R.string.images), getString(R.string.videos),
                getString(R.string.music), getString(R.string.documents), getString(R.string.transfer_tab_history),
            )
            tabLayout.setupWithViewPager(viewPager)
            // The !! holds because tabFragments was set just above.
            viewPager.adapter = FileTypePagerAdapter(tabFragments!!, titles, childFragmentManager)
            // defaultType 0 opens the first tab.
            viewPager.currentItem = defaultType

            // Search panel
            searchPanel.root.visibility = View.GONE
            iconImage.setOnClickListener(ClickAnchorListener(this@TransferChooseFileFragment, this, 4))
            searchPanel.backBar.setOnBackClickListener(ChooseFileClickListener2(this@TransferChooseFileFragment, 0))
            searchPanel.roundImage.setOnClickListener(FragmentClickListener(this, 3))
            searchPanel.searchInput.addTextChangedListener(SearchTextWatcher(this, this@TransferChooseFileFragment))
            searchAdapter = SearchFilesAdapter(ChooseFileSelectAction(this@TransferChooseFileFragment))
            searchPanel.resultList.layoutManager = LinearLayoutManager(requireContext())
            searchPanel.resultList.adapter = searchAdapter

            // Selected-files sheet, hidden below the bottom panel until it is opened
            selectedAdapter = FilesSelectedAdapter(ChooseFileSelectLambda(this, this@TransferChooseFileFragment))
            selectedPanel.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            selectedPanel.recyclerView.adapter = selectedAdapter
            // Set on contentLayout through its layout params below.
            sheetBehavior = BottomSheetBehavior<ConstraintLayout>().apply {
                // peekHeight 0 keeps the collapsed sheet fully out of sight.
                peekHeight = 0
                addBottomSheetCallback(BottomSheetStateListener(this@TransferChooseFileFragment))
            }
            (selectedPanel.contentLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior = sheetBehavior
            selectedPanel.contentLayout.setOnClickListener(ChooseFileClickListener3(0))
            selectedPanel.firstImage.setOnClickListener(ChooseFileClickListener(this@TransferChooseFileFragment, 1))
            selectedPanel.secondImage.setOnClickListener(ChooseFileClickListener2(this@TransferChooseFileFragment, 1))
            // Hidden at start; collapseSheet hides it again.
            shadowView.visibility = View.GONE
            shadowView.setOnClickListener(ChooseFileButtonListener(this@TransferChooseFileFragment, 1))

            // Bottom panel
            selectedBottomPanel.label.setOnClickListener(ChooseFileClickListener2(this@TransferChooseFileFragment, 2))
            selectedBottomPanel.actionButton.setOnClickListener(ChooseFileButtonListener(this@TransferChooseFileFragment, 0))
        }

        // Each change of the selection updates the count on the main thread, then the rest of the
        // bottom data on IO.
        viewModel.selectedFiles.observe(viewLifecycleOwner) {
            updateBottomPanel()
            launchCoroutine(Dispatchers.IO, UpdateBottomDataAction(this))
        }
    }

    /** Shows the selected count on the bottom panel; sending needs at least one file. */
    private fun updateBottomPanel() {
        // Total across all tabs; no value yet counts as 0.
        val count = viewModel.selectedFiles.value?.values?.sumOf { it.size } ?: 0
        binding?.selectedBottomPanel?.apply {
            label.text = getString(R.string.transfer_selected_num, count)
            // Arrow on the right only; 0 clears the other sides.
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_top_little, 0)
            actionButton.isEnabled = count > 0
        }
    }

    fun collapseSheet() {
        sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        binding?.shadowView?.visibility = View.GONE
        // Puts back the count that showMessage may have replaced while the sheet was open.
        updateBottomPanel()
    }

    /** Back on the search panel: hides it, empties it and closes the keyboard. */
    fun onBack() {
        binding?.searchPanel?.apply {
            root.visibility = View.GONE
            // Skips setText when it is already empty, so the text watcher does not fire for
            // nothing.
            if (searchInput.text.isNotEmpty()) {
                searchInput.setText("")
            }
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(searchInput.windowToken, 0)
        }
        // Set on the activity's window, so it stays for the screens that follow.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    /** Called as the search panel opens, so its marks follow selections made in the tabs. */
    fun prepareSearch() {
        refreshSearch(this)
    }

    /** Shows a text in place of the bottom panel's count while the sheet is open. */
    fun showMessage(@StringRes resId: Int) {
        binding?.selectedBottomPanel?.label?.setText(resId)
    }

    /**
     * The action runs on the given context; the Job lets a caller cancel it.
     */
    fun launchCoroutine(context: CoroutineContext, action: UpdateBottomDataAction): Job =
        launch(context) { action() }

    companion object {
        const val defaultType = 0

        /** The tabs the search loads: history 0 and 1, apps 8, packages 9, media and documents 2 to 5. */
        private val searchTabs = listOf(0, 1, 2, 3, 4, 5, 8, 9)

        /** Called as each tab's files come in, on any thread; once all are in, shows the results. */
        fun refreshList(fragment: TransferChooseFileFragment) {
            // Returns while any tab in searchTabs is not loaded, so the tab that arrives last runs
            // the refresh. Two tabs finishing together may both pass, and the refresh then runs
            // twice.
            if (!fragment.tabLoaded.keys.containsAll(searchTabs)) {
                return
            }
            // post moves the work to the main thread; with no view, nothing runs.
            fragment.view?.post {
                AllLoadResultAction(fragment)()
                refreshSearch(fragment)
            }
        }

        /** The search's files are all loaded; typing now only filters them. */
        fun resetLoadingState(fragment: TransferChooseFileFragment) {
            // Set once; nothing here sets it back to false.
            fragment.filesLoaded = true
        }

        /** Lists the loaded files whose name holds the typed text, marked as selected or not. */
        fun refreshSearch(fragment: TransferChooseFileFragment) {
            val adapter = fragment.searchAdapter ?: return
            // Surrounding spaces are dropped, so blank text counts as empty.
            val keyword = fragment.binding?.searchPanel?.searchInput?.text?.toString()?.trim() ?: ""
            val chosen = fragment.viewModel.selectedFiles.value?.values?.flatten() ?: emptyList()
            // An empty keyword lists nothing, not everything. Only TYPE_CONTENT entries match,
            // ignoring case.
            val found = if (keyword.isEmpty()) emptyList() else fragment.selectedFilesByTab.values.flatten()
                .filter { it.dataType == ChooseFile.TYPE_CONTENT && it.fileName.contains(keyword, true) }
            // items and files are rebuilt together, so both lists keep the same order and size.
            adapter.items.clear()
            adapter.items.addAll(found)
            adapter.files.clear()
            found.mapTo(adapter.files) { file ->
                SelectableItem<ChooseFile>(file, true).apply {
                    // Matched by path and tab, so the same file in two tabs is marked in each tab
                    // separately.
                    selected = chosen.any { it.filePath == file.filePath && it.belongTab == file.belongTab }
                }
            }
            // The whole list is redrawn, since both lists were replaced.
            adapter.notifyDataSetChanged()
        }
    }
}
