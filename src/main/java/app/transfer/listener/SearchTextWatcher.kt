/*
 * Drives the choose-file search box on each text change, showing the clear button only for
 * non-blank text. The first edit before files have loaded starts every load and sets isSearching.
 * While that flag stays set, edits only toggle the loading placeholder, and once files are loaded
 * edits refilter the list.
 */
package app.transfer.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.obdator.share.databinding.TransferFragmentChooseFileBinding
import com.obdator.share.ui.fragment.TransferChooseFileFragment

class SearchTextWatcher(private val binding: TransferFragmentChooseFileBinding, private val fragment: TransferChooseFileFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val searchKeyword = s?.toString()?.trim() ?: ""
        binding.searchPanel.roundImage.visibility = if (searchKeyword.isEmpty()) View.GONE else View.VISIBLE
        if (fragment.isSearching) {
            if (searchKeyword.isEmpty()) {
                binding.searchPanel.loadingView.showPlaceholder()
            } else {
                binding.searchPanel.loadingView.hidePlaceholder()
            }
        } else if (!fragment.filesLoaded && !fragment.isSearching) {
            // Set before any load starts so the next edit takes the placeholder branch instead of
            // starting a second load.
            fragment.isSearching = true
            fragment.searchStartTime = System.currentTimeMillis()
            // Index 0 observes received files and index 1 sent files, each with its own result
            // callback.
            arrayOf(0, 1).forEach { i ->
                (if (i == 0) fragment.viewModel.receivedFiles else fragment.viewModel.sentFiles).observe(fragment, Observer(QuickTransferResultCallback(fragment, i)))
            }
            fragment.viewModel.loadInstalledApk(fragment.context, 7, 8, false, ChooseFileListCallback(fragment))
            // Each media type loads into its own tab: 7 goes to 9, 12 to 2, 11 to 3, 13 to 4 and
            // 10 to 5.
            arrayOf(7, 12, 11, 13, 10).forEach { type ->
                val tabId = when (type) {
                    7 -> 9
                    12 -> 2
                    11 -> 3
                    13 -> 4
                    else -> 5
                }
                fragment.viewModel.loadMediaData(fragment.context, type, tabId, false, ChooseFileLoadCallback(type, fragment, tabId))
            }
            binding.searchPanel.loadingView.hidePlaceholder()
        } else {
            // Every file is loaded and no load is running, so the text only filters them.
            TransferChooseFileFragment.refreshSearch(fragment)
        }
    }
}
