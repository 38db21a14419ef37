/*
 * Binds transfer-history rows, each showing a file's name, its size in capitals, a read-only
 * checkbox, a thumbnail and a relative-date header. Video entries (fileType 12) get a wide Glide
 * preview and a duration label, taken from DurationCache or filled in by a TabHistoryBindJob
 * started on Dispatchers.IO when nothing is cached. Type 7 entries in state 2 use a Base64
 * thumbnail sent with the entry or the icon read from the archive file. All other entries go
 * through loadPreviewImage. Each row's formatted date is compared with its neighbours in items2 to
 * choose a top, middle, bottom or single card background. topSpacer holds the click listeners set
 * once in createBinding and gets the row position as its tag on every bind.
 */
package com.obdator.share.ui.adapter

import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.format.Formatter
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.obdator.share.R
import com.obdator.share.data.ChooseFile
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.TransferItemTabHistoryBinding
import com.obdator.share.widget.RoundCornerImageView
import com.bumptech.glide.Glide

import app.history.TabLongClickListener
import app.history.TabHistoryBindJob

import kotlinx.coroutines.Dispatchers

import app.storage.DateFormatUtil
import app.storage.DurationCache

import icons.IconRegistry

import app.ui.listeners.TransferClickDispatcher

import app.util2.AppUtils

import transfer.model.SelectableItem

import java.io.File
import java.util.Locale

open class TabHistoryAdapter(multiSelect: Boolean) :
    BaseTransferTabAdapter<QuickTransferFileBean, TransferItemTabHistoryBinding>(multiSelect) {

    /**
     * Thumbnail size in pixels, converted from dp once per adapter; video uses thumbWidth by
     * thumbHeight, and every other type uses thumbWidth on both sides.
     */
    val thumbWidth = AppUtils.dpToPx(40)
    val thumbHeight = AppUtils.dpToPx(30)

    /**
     * Listeners are attached once per inflated view and are given only the adapter and a fixed
     * code; per-row data reaches topSpacer later, through the tag that bindItem rewrites.
     */
    final override fun createBinding(parent: ViewGroup): TransferItemTabHistoryBinding {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TransferItemTabHistoryBinding.inflate(inflater, parent, false)
        binding.topSpacer.setOnClickListener(TransferClickDispatcher(this, 3))
        binding.topSpacer.setOnLongClickListener(TabLongClickListener(this, 2))
        return binding
    }

    final override fun toChooseFile(obj: QuickTransferFileBean): ChooseFile {
        val bean = obj as QuickTransferFileBean
        return bean.toChooseFile()
    }

    final override fun bindItem(
        generic: TransferItemTabHistoryBinding,
        data: SelectableItem<QuickTransferFileBean>,
        position: Int
    ) {
        val binding = generic as TransferItemTabHistoryBinding
        // Overwritten on every bind, so a recycled view's tag always matches the row it now shows.
        binding.topSpacer.tag = position

        val value = data.value as QuickTransferFileBean
        binding.textThird.text = value.fileName
        // The formatted size is upper-cased in the default locale, so a value such as "1.5 kB" is
        // shown as "1.5 KB".
        binding.textFourth.text = Formatter
            .formatFileSize(binding.root.context, value.fileSize)
            .uppercase(Locale.getDefault())

        // INVISIBLE keeps the checkbox's space, so text does not shift between selectable and
        // non-selectable rows.
        val visible = if (data.selectable) View.VISIBLE else View.INVISIBLE

        with(binding.checkBox) {
            this.visibility = visible
            isChecked = data.selected
            // Disabled so taps cannot toggle it; its checked state is rewritten from data.selected
            // on every bind.
            isEnabled = false
        }

        val icon = IconRegistry.getIcon(
            binding.root.context,
            value.mimeType
        )

        val w = thumbWidth
        // h is taken from thumbWidth, not thumbHeight, so non-video thumbnails are square.
        val h = thumbWidth

        if (value.fileType == 12) {
            val videoThumbnailImage = binding.thumbnail
            // Size is reset on each bind because the same view can be reused for video and
            // non-video rows of different heights.
            videoThumbnailImage.layoutParams =
                videoThumbnailImage.layoutParams!!.apply {
                    width = w
                    height = thumbHeight
                }

            Glide.with(videoThumbnailImage)
                .load(value.transferFilePath)
                .override(w, thumbHeight)
                .centerCrop()
                .placeholder(com.obdator.share.R.drawable.ic_vid_thumb)
                .into(videoThumbnailImage)

            // A non-empty cached string is shown directly; a null or empty one hands the lookup to
            // TabHistoryBindJob with this item and binding, off the main thread.
            val duration = DurationCache.getDuration(value.transferFilePath)
            if (duration.isNullOrEmpty()) {
                launchIn(this, Dispatchers.IO) {
                    TabHistoryBindJob(data, binding).bind()
                }
            } else {
                binding.textSecond.text = duration
            }

            // Video rows show the duration label; the non-video branch sets it to GONE, so
            // recycled views never keep a stale visibility.
            binding.textSecond.visibility = View.VISIBLE

        } else {

            val imageView = binding.thumbnail

            imageView.layoutParams = imageView.layoutParams!!.apply {
                width = w
                height = h
            }

            if (value.fileType == 7) {
                if (value.state == 2) {
                    if (value.fileThumbnail.isNullOrEmpty()) {
                        // No thumbnail was sent, so read the icon from the APK archive itself
                        val ctx = imageView.context
                        val path = value.transferFilePath
                        var apkIcon: Drawable? = null
                        if (!path.isNullOrEmpty()) {
                            val pm = ctx?.packageManager
                            try {
                                // The ApplicationInfo comes from an archive that is not installed,
                                // so sourceDir and publicSourceDir must point at the file before
                                // loadIcon can resolve the icon resources.
                                val pkgInfo = pm?.getPackageArchiveInfo(
                                    path,
                                    PackageManager.GET_ACTIVITIES
                                )
                                val appInfo = pkgInfo?.applicationInfo
                                appInfo?.sourceDir = path
                                appInfo?.publicSourceDir = path
                                apkIcon = appInfo?.loadIcon(pm)
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                            }
                        }
                        // apkIcon is null when the path is empty, the context or package manager
                        // is missing, or the archive cannot be parsed; the mime-type icon then
                        // serves as placeholder and error image.
                        if (apkIcon != null) {
                            imageView.setImageDrawable(apkIcon)
                        } else {
                            loadPreviewImage(
                                value.transferFilePath,
                                icon,
                                imageView
                            )
                        }
                    } else {
                        // BitmapFactory returns null for bytes it cannot decode, which leaves the
                        // view with no bitmap.
                        val bytes = Base64.decode(value.fileThumbnail, Base64.DEFAULT)
                        val bitmap = BitmapFactory
                            .decodeByteArray(bytes, 0, bytes.size)
                        imageView.setImageBitmap(bitmap)
                    }
                } else {
                    loadPreviewImage(
                        value.transferFilePath,
                        icon,
                        imageView
                    )
                }
            } else {
                loadPreviewImage(
                    value.transferFilePath,
                    icon,
                    imageView
                )
            }

            binding.textSecond.visibility = View.GONE

        }

        val ctxNow = binding.root.context
        // The relative-date label is both the header text and the grouping key compared with the
        // neighbouring rows.
        val currentStr = DateFormatUtil.formatRelativeTime(ctxNow, value.createTime)

        // Neighbouring items with the same date are grouped into one card
        val prevStr: Any? = if (position == 0) 0 else {
            val ctxPrev = binding.root.context
            val prevMillis = items2[position - 1].value
                    as QuickTransferFileBean
            DateFormatUtil.formatRelativeTime(ctxPrev, prevMillis.createTime)
        }

        val nextStr: Any? = if (position == items.size - 1) 0 else {
            val ctxNext = binding.root.context
            val nextMillis = items2[position + 1].value
                    as QuickTransferFileBean
            DateFormatUtil.formatRelativeTime(ctxNext, nextMillis.createTime)
        }

        binding.textFirst.text = currentStr

        // At either end of the list the neighbour value is the Int 0, which never equals a String,
        // so the first row never joins a group above and the last never joins one below. Example
        // with labels Today, Today, Yesterday: row 0 is top=false, bottom=true (top card, header
        // shown); row 1 is top=true, bottom=false (bottom card); row 2 is single.
        val top: Boolean = currentStr == prevStr
        val bottom: Boolean = currentStr == nextStr

        val textFirst = binding.textFirst
        val topSpacer = binding.topSpacer
        val bottomSpacer = binding.bottomSpacer

        // Last card of a group: the header is hidden and a 6dp gap separates the group from the
        // next one, or 16dp after the last row of the list.
        if (top && !bottom) {
            textFirst.visibility = View.GONE
            topSpacer.setBackgroundResource(R.drawable.bg_tab_history_item_bottom)
            bottomSpacer.visibility = View.GONE

            topSpacer.layoutParams = (topSpacer.layoutParams!!
                    as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = if (position == items.size - 1) {
                    binding.topSpacer
                        .context.resources.getDimensionPixelSize(R.dimen.dp_16)
                } else {
                    binding.topSpacer
                        .context.resources.getDimensionPixelSize(R.dimen.dp_6)
                }
            }
        }

        // Middle card: no gap, so it touches the cards above and below; bottomSpacer stays visible
        // to continue the group.
        if (top && bottom) {
            textFirst.visibility = View.GONE
            topSpacer.setBackgroundResource(R.drawable.bg_tab_history_item_middle)
            bottomSpacer.visibility = View.VISIBLE
            topSpacer.layoutParams =
                (topSpacer.layoutParams!! as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = if (position == items.size - 1) {
                        binding.topSpacer
                            .context.resources.getDimensionPixelSize(R.dimen.dp_16)
                    } else {
                        AppUtils.dpToPx(0)
                    }
                }
        }

        // First card of a group: it shows the date header and keeps no gap before the next card of
        // the same date.
        if (!top && bottom) {
            textFirst.visibility = View.VISIBLE
            topSpacer.setBackgroundResource(R.drawable.bg_tab_history_item_top)
            bottomSpacer.visibility = View.VISIBLE
            topSpacer.layoutParams = (topSpacer.layoutParams!!
                    as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = if (position == items.size - 1) {
                    topSpacer.context.resources.getDimensionPixelSize(com.obdator.share.R.dimen.dp_16)
                } else AppUtils.dpToPx(0)
            }
        }

        // Alone in its date: the header is shown, the card is rounded on all sides, and
        // bottomSpacer is removed.
        if (!top && !bottom) {
            textFirst.visibility = View.VISIBLE
            topSpacer.setBackgroundResource(R.drawable.bg_tab_history_item_single)
            bottomSpacer.visibility = View.GONE
            topSpacer.layoutParams =
                (topSpacer.layoutParams!! as ViewGroup.MarginLayoutParams)
                    .apply {
                        bottomMargin = if (position == items.size - 1) {
                            topSpacer.context.resources.getDimensionPixelSize(com.obdator.share.R.dimen.dp_16)
                        } else AppUtils.dpToPx(0)
                    }
        }
    }

    /**
     * Loads a square preview of the file. The type icon is shown while loading and stays if Glide
     * cannot decode the file, for example when the file is missing or is not an image.
     */
    fun loadPreviewImage(
        transferFilePath: String,
        drawable: Drawable?,
        imageView: RoundCornerImageView
    ) {
        val file = File(transferFilePath)
        Glide.with(imageView)
            .load(file)
            .override(thumbWidth, thumbWidth)
            .error(drawable)
            .placeholder(drawable)
            .into(imageView)
    }

    /**
     * Multi-select defers to the base class. In single mode, non-selectable rows are ignored, and
     * a row is rebound only when its state actually changes; other rows' selections are not
     * touched here. The result is always true.
     */
    final override fun setItemSelected(
        position: Int,
        checked: Boolean
    ): Boolean {
        val item = items2[position]

        if (multiSelect) {
            super.setItemSelected(position, checked)
        } else {
            if (!item.selectable) {
                return true
            }
            val old = item.selected
            if (old != checked) {
                item.selected = checked
                notifyItemChanged(position)
            }
        }
        return true
    }

}
