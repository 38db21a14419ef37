/*
 * Adapter that shows a list of transfer history entries, each wrapped in a SelectableItem holding
 * the selectable and selected flags. Entries with fileType 11 use the grid binding and all others
 * use the linear binding; getItemViewType, onCreateViewHolder and onBindViewHolder each repeat
 * this same test. startSelection switches every item to selectable and selects one. After that,
 * toggleSelection flips single items, and binding reads both flags to show a disabled checkbox.
 * Binding launches IO jobs on scope, which is recreated on attach and cancelled on detach.
 */
package com.obdator.share.ui.adapter

import android.graphics.BitmapFactory
import android.text.format.Formatter
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.TransferItemHistoryGridBinding
import com.obdator.share.databinding.TransferItemHistoryLinearBinding
import com.bumptech.glide.Glide
import app.history.AppIconLoadCoroutine
import app.history.ClickAnchorListener
import app.history.SelectionRequestListener
import app.history.HashBindCoroutine
import app.history.GuideClickListener
import app.history.HistoryLongClickListener
import app.history.InnerLongClickListener
import app.history.PackageSizeCoroutine
import icons.IconRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listener.MultiClickListener
import transfer.model.SelectableItem
import app.storage.DurationCache
import app.util2.AppUtils
import java.util.Locale

/**
 * The adapter keeps the passed list and changes the selectable and selected fields of its elements
 * in place. Every callback is nullable and is skipped through ?.invoke when absent.
 */
class HistoryInnerAdapter(
    val selectableData: List<SelectableItem<QuickTransferFileBean>>,
    val favButtonsShow: Boolean,
    val isSelectionOperation: ((Int, List<SelectableItem<QuickTransferFileBean>>) -> Unit)?,
    val camera: ((Boolean) -> Unit)?,
    val sellerOrHigher: ((Boolean, QuickTransferFileBean) -> Unit)?,
    val permission: ((Boolean) -> Unit)?,
    val parserComposite: ((Long) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every IO job launched while binding runs on this scope, so cancelling it in
     * onDetachedFromRecyclerView stops jobs that are still pending.
     */
    var scope: CoroutineScope = AppUtils.createDefaultScope()

    /**
     * Generic over the binding; onBindViewHolder casts it to the class that matches the view type,
     * so the two must agree.
     */
    inner class InnerViewHolder<VB : ViewBinding>(
        val binding: VB
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * When the item is already selectable, this flips selected and redraws only that row. It
     * reports dataType 1 items to sellerOrHigher with the new state and always passes
     * connectedTime to parserComposite. When the item is not selectable, only a long press
     * forwards the position and the whole list to isSelectionOperation, and a plain tap does
     * nothing.
     */
    fun toggleSelection(position: Int, isLongPress: Boolean) {
        // For an empty list lastIndex is -1, so every position returns here.
        if (position < 0 || position > selectableData.lastIndex) return

        val item = selectableData[position]
        if (item.selectable) {
            item.selected = !item.selected
            notifyItemChanged(position)
            val fileBean = item.value
            
            if (fileBean.dataType == 1) {
                sellerOrHigher?.invoke(item.selected, fileBean)
            }
            parserComposite?.invoke(fileBean.connectedTime)
        } else {
            if (isLongPress) {
                isSelectionOperation?.invoke(
                    position, selectableData
                )
            }
        }
    }

    /**
     * Enters selection mode from one item. It returns at once if that item is already selectable,
     * so repeated calls after the first change nothing. Steps run in this order: permission(true),
     * mark all items selectable, select the pressed one, report it, refresh, camera(true), then
     * parserComposite.
     */
    fun startSelection(position: Int) {
        if (position < 0 || position > selectableData.lastIndex) return
        val item = selectableData[position]
        if (item.selectable) return
        permission?.invoke(true)
        for (i in selectableData) {
            i.selectable = true
        }
        item.selected = true
        val fileBean = item.value
        if (fileBean.dataType == 1) {
            sellerOrHigher?.invoke(true, fileBean)
        }
        // A full refresh is needed because every row's selectable flag changed, not just this one.
        notifyDataSetChanged()
        camera?.invoke(true)
        parserComposite?.invoke(fileBean.connectedTime)
    }

    override fun getItemCount(): Int {
        return selectableData.size
    }

    override fun getItemViewType(position: Int): Int {
        val fileBean = selectableData[position]
        // fileType 11 maps to view type 0 (grid); any other value, such as 7 or 12, maps to 1
        // (linear).
        return when (fileBean.value.fileType) {
            11 -> {
                0
            }

            else -> {
                1
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // After a detach has cancelled the scope, re-attaching builds a new one so that binding
        // can launch jobs again.
        if (!AppUtils.isActiveScope(scope)) {
            scope = AppUtils.createDefaultScope()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val inner = holder as InnerViewHolder<*>
        val fileBean = selectableData[position]
        val item = fileBean.value
        
        val binding = inner.binding

        // 1. 通用数据，只算一次
        val context = binding.root.context
        // The formatted size is upper-cased with the default locale, so a unit written "kB" shows
        // as "KB".
        val sizeStr = Formatter.formatFileSize(context, item.fileSize).uppercase(Locale.getDefault())
        // The mime-type icon serves as the Glide placeholder and as the image when no thumbnail is
        // loaded.
        val fallback = IconRegistry.getIcon(context, item.mimeType)

        // 2. 上方通用判断：缩略图显示分支
        if (item.fileType == 11) {
            val bind = binding as TransferItemHistoryGridBinding
            val selectable = fileBean.selectable
            // dataType 0 shows the name and size as text in place of the thumbnail.
            if (item.dataType == 0) {
                bind.textSecond.visibility = View.VISIBLE
                bind.textFirst.visibility = View.VISIBLE
                bind.thumbnail.visibility = View.GONE
                bind.textSecond.text = item.fileName
                bind.textFirst.text = sizeStr
            } else {
                bind.textSecond.visibility = View.GONE
                bind.textFirst.visibility = View.GONE
                bind.thumbnail.visibility = View.VISIBLE
                // Loads the file path centre-cropped at 0.1 of the target size; the listener
                // receives the grid binding.
                Glide.with(bind.thumbnail)
                    .load(item.transferFilePath)
                    .centerCrop()
                    .sizeMultiplier(0.1f)
                    .placeholder(fallback)
                    .listener(SelectionRequestListener(bind))
                    .into(bind.thumbnail)
                val isSelectable = selectable
                // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not
                // shift when selection mode toggles.
                val visibility = if (isSelectable) View.VISIBLE else View.INVISIBLE
                bind.checkBox.visibility = visibility
                val isSelected = fileBean.selected
                bind.checkBox.isChecked = isSelected
                // Disabled so the box only mirrors selected; selection changes come from the
                // listeners set in onCreateViewHolder.
                bind.checkBox.isEnabled = false

            }
        } else {
            val bind = binding as TransferItemHistoryLinearBinding
            val intent = fileBean
            val selectable = intent.selectable
            // Holders are recycled between the two data types, so each branch sets the visibility
            // of every view it relies on.
            if (item.dataType == 0) {
                bind.textFourth.visibility = View.VISIBLE
                bind.textThird.visibility = View.VISIBLE

                bind.topSpacer.visibility = View.GONE
                bind.thumbnail.visibility = View.GONE
                bind.textSecond.visibility = View.GONE
                bind.textFifth.visibility = View.GONE
                bind.textFirst.visibility = View.GONE
                bind.checkBox.visibility = View.GONE
                bind.labelText.visibility = View.GONE
                bind.bottomSpacer.visibility = View.GONE
                
                bind.textFourth.text = item.fileName
                bind.textThird.text = sizeStr
            } else {
                bind.textFourth.visibility = View.GONE
                bind.textThird.visibility = View.GONE

                bind.topSpacer.visibility = View.VISIBLE
                bind.thumbnail.visibility = View.VISIBLE
                bind.textSecond.visibility = View.VISIBLE
                bind.textFifth.visibility = View.VISIBLE

                val isSelectable = intent.selectable
                val visibility = if (isSelectable) View.VISIBLE else View.INVISIBLE
                bind.checkBox.visibility = visibility
                val isSelected = intent.selected
                bind.checkBox.isChecked = isSelected
                bind.checkBox.isEnabled = false

                // The label is hidden while selecting and for entries recorded under this app's own package
                val bytes = item.transferFilePath
                var isInstalled = false
                // While selecting, the label is always hidden. Otherwise it is shown unless the
                // cached name for this path equals "com.obdator.share". A missing path or a missing
                // cache entry leaves pkg null, so the label shows.
                if (intent.selectable) {
                    isInstalled = false
                } else {
                    var pkg: String? = null
                    if (!bytes.isNullOrEmpty()) {
                        pkg = DurationCache.durationsByName[bytes]
                    }
                    isInstalled = pkg != "com.obdator.share"
                }
                val labelVisibility = if (isInstalled) View.VISIBLE else View.GONE
                bind.labelText.visibility = labelVisibility

                // fileType 12 is shown 48x36 dp with a duration line. The duration comes from
                // DurationCache; when it is null or empty, HashBindCoroutine runs on IO with this
                // item and binding.
                if (item.fileType == 12) {
                    bind.labelText.text = ShareApp.appContext.getString(R.string.file_video)

                    Glide.with(bind.thumbnail)
                        .load(item.transferFilePath)
                        .centerCrop()
                        .sizeMultiplier(0.1f)
                        .placeholder(fallback)
                        .into(bind.thumbnail)

                    bind.textFirst.visibility = View.VISIBLE

                    var dur = DurationCache.getDuration(item.transferFilePath)
                    if (dur == null || dur.isEmpty()) {
                        scope.launch(Dispatchers.IO) {
                            HashBindCoroutine(bean = item, binding = bind)()
                        }
                    } else {
                        bind.textFirst.text = dur
                    }

                    val newWidth = AppUtils.dpToPx(48)
                    val newHeight = AppUtils.dpToPx(36)
                    // Reassigning layoutParams makes the view request a new layout. Each branch
                    // sets the size again because a recycled holder may still carry another
                    // branch's size.
                    val lp = bind.thumbnail.layoutParams
                    lp.width = newWidth
                    lp.height = newHeight
                    bind.thumbnail.layoutParams = lp
                } else if (item.fileType == 7) {
                    bind.textFirst.visibility = View.GONE

                    if (item.state == 2) {
                        val b64 = item.fileThumbnail
                        if (b64.isNullOrEmpty()) {
                            scope.launch(Dispatchers.IO) {
                                AppIconLoadCoroutine(bean = item, binding = bind, defaultIcon = fallback)()
                            }
                        } else {
                            // Flag 0 is Base64.DEFAULT. decodeByteArray returns null when the
                            // bytes are not an image, and setImageBitmap(null) leaves the view
                            // empty.
                            val arr = Base64.decode(b64, 0)
                            val bm = BitmapFactory.decodeByteArray(arr, 0, arr.size)
                            bind.thumbnail.setImageBitmap(bm)
                        }
                    } else {
                        bind.thumbnail.setImageDrawable(fallback)
                    }

                    scope.launch(Dispatchers.IO) {
                        PackageSizeCoroutine(bean = item, binding = bind)()
                    }

                    val newWidth = AppUtils.dpToPx(48)
                    val newHeight = AppUtils.dpToPx(48)
                    val lp = bind.thumbnail.layoutParams
                    lp.width = newWidth
                    lp.height = newHeight
                    bind.thumbnail.layoutParams = lp
                } else {
                    // Any other fileType shows the fallback icon at 48x48 dp and no duration line;
                    // only 13 is labelled as video and the rest as folder.
                    if (item.fileType == 13) {
                        bind.labelText.text = ShareApp.appContext.getString(R.string.file_video)
                    } else {
                        bind.labelText.text = ShareApp.appContext.getString(R.string.file_folder)
                    }

                    val newWidth = AppUtils.dpToPx(48)
                    val newHeight = AppUtils.dpToPx(48)
                    val lp = bind.thumbnail.layoutParams
                    lp.width = newWidth
                    lp.height = newHeight
                    bind.thumbnail.layoutParams = lp

                    bind.textFirst.visibility = View.GONE
                    bind.thumbnail.setImageDrawable(fallback)
                }

                // Name and size are set for every linear row with non-zero dataType, whatever
                // branch ran above.
                bind.textSecond.text = item.fileName
                bind.textFifth.text = sizeStr

                // The last row's background depends on favButtonsShow and selection mode. For
                // example, when the last row is not selecting and favButtonsShow is true, it gets
                // shape_dfe9f7 and the bottom spacer is hidden. Other rows always get the same
                // look as a last row without fav buttons.
                if (position == selectableData.lastIndex) {
                    if (favButtonsShow) {
                        if (intent.selectable) {
                            bind.topSpacer.setBackgroundResource(R.drawable.shape_white)
                        } else {
                            bind.topSpacer.setBackgroundResource(R.drawable.shape_dfe9f7)
                        }
                        bind.bottomSpacer.visibility = View.GONE
                    } else {
                        if (intent.selectable) {
                            bind.topSpacer.setBackgroundResource(R.drawable.shape_white_bottom)
                        } else {
                            bind.topSpacer.setBackgroundColor(ContextCompat.getColor(bind.thumbnail.context, R.color.current_background_color))
                        }
                        bind.bottomSpacer.visibility = View.VISIBLE
                    }
                } else {
                    if (intent.selectable) {
                        bind.topSpacer.setBackgroundResource(R.drawable.shape_white_bottom)
                    } else {
                        bind.topSpacer.setBackgroundColor(ContextCompat.getColor(bind.thumbnail.context, R.color.current_background_color))
                    }
                    bind.bottomSpacer.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Listeners are attached once per holder, at creation. They receive the holder and this
     * adapter, not a position, so rebinding never replaces them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = TransferItemHistoryGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = InnerViewHolder(binding)
                val bind = holder.binding as TransferItemHistoryGridBinding
                // In the grid layout the thumbnail takes both the click and the long click.
                bind.thumbnail.setOnClickListener(MultiClickListener(holder, this, 2))
                val long = InnerLongClickListener(holder, this)
                bind.thumbnail.setOnLongClickListener(long)
                holder
            }

            else -> {
                val binding = TransferItemHistoryLinearBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val holder = InnerViewHolder(binding)
                val bind = holder.binding as TransferItemHistoryLinearBinding
                // In the linear layout the top spacer takes click and long click, and the label
                // has its own click listener.
                bind.topSpacer.setOnClickListener(ClickAnchorListener(holder, this, 2))
                val long = HistoryLongClickListener(holder, this)
                bind.topSpacer.setOnLongClickListener(long)
                bind.labelText.setOnClickListener(
                    GuideClickListener(holder, this, 1)
                )
                holder
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cancels the jobs launched from onBindViewHolder; onAttachedToRecyclerView creates a new
        // scope if the adapter is attached again.
        AppUtils.cancelScope(scope)
    }

}
