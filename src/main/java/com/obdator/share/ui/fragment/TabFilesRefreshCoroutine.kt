/*
 * Updates the view model's selection for the fragment's file type with the given file and flag,
 * then redraws the whole adapter.
 */
package com.obdator.share.ui.fragment

import com.obdator.share.data.ChooseFile

/**
 * 在协程中刷新 TabFiles。
 */
internal class TabFilesRefreshCoroutine(
    private val fragment: TransferTabFilesFragment,
    private val visible: Boolean,
    private val file: ChooseFile,
) : suspend () -> Unit {

    override suspend fun invoke() {
        fragment.viewModel
            .updateSelection(fragment.fileType, visible, file)
        // Skipped when the adapter is null; the selection update above has already run.
        fragment.adapter?.notifyDataSetChanged()
    }
}
