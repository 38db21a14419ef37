/*
 * Shows package entries in a transfer tab as header rows (dataType 0) and data rows, and keeps
 * each header's checkbox in step with the rows below it. Entries live in the inherited `items2`.
 * When `grouped` is set, rows are split into three groups by title prefix, and each header counts
 * the rows sharing its prefix. Selecting a data row refreshes it, reports it through
 * `singleSelectListener` and launches a `TabApkCheckSameJob` on `Dispatchers.Default`.
 * `syncAllCheckState` then recomputes the header checks from their groups.
 */
package com.obdator.share.ui.adapter

import android.graphics.BitmapFactory
import android.text.format.Formatter
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.ItemApkBinding
import helper.ToastHelper
import app.history.ClickAnchorListener
import app.history.TabApkCheckSameJob
import app.history.TabLongClickListener
import icons.IconRegistry
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import app.ui.listeners.TransferClickDispatcher
import transfer.model.SelectableItem
import app.util2.AppUtils

class TabApkAdapter(
    multiSelect: Boolean,
    val grouped: Boolean
) : BaseTransferTabAdapter<ChooseFile, ItemApkBinding>(multiSelect) {

    override fun toChooseFile(item: ChooseFile): ChooseFile =
        item

    /**
     * The view type is the entry's `dataType`. Any exception, such as a position outside `items2`,
     * yields 1, which binds as a data row.
     */
    override fun getItemViewType(position: Int): Int = try {
        items2[position].value.dataType
    } catch (e: Exception) {
        1
    }

    override fun bindClickListeners(
        binding: ItemApkBinding
    ) {
        with(binding) {
            // Listeners are set once per binding: `dividerView` takes both click and long click,
            // and the header checkbox gets an anchor listener holding the binding.
            val click2 = TransferClickDispatcher(this@TabApkAdapter, 2)
            dividerView.setOnClickListener(click2)

            dividerView.setOnLongClickListener(
                TabLongClickListener(this@TabApkAdapter, 1)
            )

            val anchorTag3 = ClickAnchorListener(this@TabApkAdapter, this, 3)
            titleBinding.checkBox.setOnClickListener(anchorTag3)
        }
    }

    override fun bindItem(binding: ItemApkBinding, item: SelectableItem<ChooseFile>, position: Int) {
        with(binding) {
            // The tag carries the current position for the listeners on `dividerView` and is
            // refreshed on every bind of a recycled row.
            dividerView.tag = position

            val viewType = getItemViewType(position)

            /** -------------------------------
             * TITLE / DATA SWITCH
             * ------------------------------- */
            when (viewType) {

                0 -> {

                    val file = item.value as ChooseFile
                    // A header row is disabled and shows only `titleBinding`; data rows reverse
                    // both settings.
                    root.isEnabled = false

                    titleBinding.root.visibility = View.VISIBLE
                    group.visibility = View.GONE

                    /** ---- FORMAT TITLE ---- */
                    val (titleText, selectedCount) = when {
                        grouped && file.title?.startsWith(ToastHelper.getString(R.string.title_app_apk)) == true -> {
                            val count = filterByTitlePrefix(ToastHelper.getString(R.string.title_app_apk)).size - 1
                            ToastHelper.formatString(R.string.label_app_apk_candidates, count.coerceAtLeast(0)) to count
                        }

                        grouped && file.title?.startsWith(ToastHelper.getString(R.string.title_app_system)) == true -> {
                            val count = filterByTitlePrefix(ToastHelper.getString(R.string.title_app_system)).size - 1
                            ToastHelper.formatString(R.string.label_app_system_candidates, count.coerceAtLeast(0)) to count
                        }

                        grouped -> {
                            val apkCount = filterByTitlePrefix(ToastHelper.getString(R.string.title_app_unknown)).size - 1
                            ToastHelper.formatString(R.string.label_apk_file_candidates, (apkCount).coerceAtLeast(0)) to apkCount
                        }

                        else -> {
                            val apkCount = items2.size - 1
                            ToastHelper.formatString(R.string.label_apk_candidates, apkCount.coerceAtLeast(0)) to apkCount
                        }
                    }

                    titleBinding.titleText.text =
                        highlightTextAfterParen(titleBinding.titleText.context, titleText)

                    titleBinding.checkBox.isChecked = item.selected
                    // A header with no rows under it cannot be checked directly.
                    titleBinding.checkBox.isEnabled = selectedCount > 0
                }

                else -> {
                    val file = item.value as ChooseFile
                    root.isEnabled = true
                    titleBinding.root.visibility = View.GONE
                    group.visibility = View.VISIBLE
                    // Only type 7 rows set an image here, from the stored Base64 thumbnail or else
                    // the MIME-type icon.
                    if (file.fileType == 7) {
                        val imageView = binding.imageView

                        if (file.fileThumbnail.isNullOrEmpty()) {
                            imageView.setImageDrawable(
                                IconRegistry.getIcon(
                                    imageView.context,
                                    file.mimeType
                                )
                            )

                        } else {
                            val bytes = Base64.decode(file.fileThumbnail, Base64.DEFAULT)
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            imageView.setImageBitmap(bitmap)
                        }
                    }

                    /** checkbox */
                    checkBox.isVisible = item.selectable
                    // The checkbox works only as an indicator: it is visible only for selectable
                    // items, transparent while unselected, and disabled so it cannot be toggled
                    // directly.
                    checkBox.alpha = if (item.selected) 1f else 0f
                    checkBox.isChecked = item.selected
                    checkBox.isEnabled = false
                    // The ".apk" suffix is cut only for paths outside "/storage/emulated/".
                    // Example: "Foo.apk" at "/data/app/x/base.apk" shows "Foo", while the same
                    // name under "/storage/emulated/0" shows "Foo.apk". The cut uses the first
                    // ".apk", so "a.apk.apk" shows "a".
                    val fileName = if (file.fileName.isNotEmpty() && file.fileName.endsWith(".apk")) {
                        if (file.filePath.isNotEmpty() && !file.filePath.startsWith("/storage/emulated/")) {
                            file.fileName.substring(0, file.fileName.indexOf(".apk"))
                        } else {
                            file.fileName
                        }
                    } else {
                        file.fileName
                    }
                    secondaryText.text = fileName

                    primaryText.text =
                        Formatter.formatFileSize(
                            ShareApp.appContext,
                            file.fileSize
                        ).uppercase(Locale.getDefault())
                }
            }
            bottomDividerView.updateLayoutParams<ViewGroup.LayoutParams> {
                // The last row gets a 16dp bottom spacer and every other row 2dp.
                height = AppUtils.dpToPx(if (position == items2.lastIndex) 16 else 2)
            }
        }
    }

    override fun setItemSelected(position: Int, selected: Boolean): Boolean {
        val item = items2[position]
        val file = item.value as ChooseFile
        // Only data rows (dataType 1) can be selected this way; headers return false. The row
        // refresh and listener call happen only when the state actually changes, but the
        // same-entry check job is launched either way.
        if (file.dataType == 1) {

            if (item.selected != selected) {
                item.selected = selected
                notifyItemChanged(position)
                singleSelectListener?.invoke(
                    item.selected,
                    toChooseFile(item.value)
                )
            }
            launchIn(this, Dispatchers.Default) {
                TabApkCheckSameJob(this@TabApkAdapter, item, selected).checkUpdateAnotherSame()
            }
            return true
        }
        return false
    }

    override fun syncAllCheckState() {
        // In grouped mode, each of the three groups recomputes its own header, and only changed
        // headers are refreshed; otherwise the base class handles it.
        if (grouped) {

            val appApk = filterByTitlePrefix(ToastHelper.getString(R.string.title_app_apk))
            val appSystem = filterByTitlePrefix(ToastHelper.getString(R.string.title_app_system))
            val otherApk = filterByTitlePrefix(ToastHelper.getString(R.string.title_app_unknown))

            notifyIfGroupChanged(appApk) { notifyItemChanged(it) }
            notifyIfGroupChanged(appSystem) { notifyItemChanged(it) }
            notifyIfGroupChanged(otherApk) { notifyItemChanged(it) }

        } else {
            super.syncAllCheckState()
        }
    }

    fun selectAll(list: ArrayList<SelectableItem<ChooseFile>>) {
        // Works as a toggle: if any entry is unselected, all become selected, and if all are
        // selected, all are cleared. Example: 2 of 5 selected gives 2 < 5, so all five are
        // selected. The listener fires for every data row even when its state did not change, one
        // check job is launched per entry, and the whole list is redrawn once at the end.
        val dataItems = list.filter { it.selected }
        val isSelect = dataItems.size < list.size

        list.forEach { item ->
            if (item.selected != isSelect) {
                item.selected = isSelect
            }
            val file = item.value
            if (file is ChooseFile && file.dataType == 1) {
                singleSelectListener?.invoke(
                    item.selected,
                    toChooseFile(
                        file
                    )
                )
            }

            launchIn(this, Dispatchers.Default) {
                TabApkCheckSameJob(this@TabApkAdapter, item, isSelect).checkUpdateAnotherSame()
            }

        }
        notifyDataSetChanged()
    }

    //=========================== BUSINESS =========================

    /** Group helpers */
    fun filterByTitlePrefix(prefix: String): ArrayList<SelectableItem<ChooseFile>> =
        items2.filterTo(ArrayList()) { (it.value as ChooseFile).title?.startsWith(prefix) == true }


    /**
     * Only non-header rows count toward `allSelected`, so a group holding just its header counts
     * as fully selected. Nothing happens for an empty group or when the first entry is not a
     * header. When the header's flag is wrong, it is corrected, and every entry in `items2` with
     * the same `dataType` and title is passed to `notify` by index.
     */
    fun notifyIfGroupChanged(
        group: ArrayList<SelectableItem<ChooseFile>>,
        notify: (Int) -> Unit
    ) {
        val allSelected = group.all {
            (it.value as ChooseFile).dataType != 1 || it.selected
        }

        if (group.isNotEmpty()) {
            val first = group[0]
            val data = first.value as ChooseFile
            if (data.dataType == 0 && first.selected != allSelected) {
                first.selected = allSelected

                items2.forEachIndexed { index, item ->
                    val file = item.value as ChooseFile
                    if (data.dataType == file.dataType && data.title == file.title) {
                        notify(index)
                    }
                }
            }
        }
    }
}
