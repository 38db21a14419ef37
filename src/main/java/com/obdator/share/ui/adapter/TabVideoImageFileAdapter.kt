/*
 * Binds a media grid where dataType 0 marks a header row with a count of the other items and a
 * checkbox wired to TransferClickDispatcher. Other rows load a centre-cropped image through Glide,
 * reporting results to a listener that is given the binding. Video (fileType 12) uses one listener
 * class and all other types use the other. Video rows also show a duration label that is resolved
 * once per path and stored in DurationCache. overlayView is shown only on the last position.
 */
package com.obdator.share.ui.adapter

import android.view.View

import androidx.viewbinding.ViewBinding

import com.obdator.share.R
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.ItemGalleryGridBinding
import com.bumptech.glide.Glide

import app.storage.DurationCache

import app.util.CollectionUtils.formatDuration
import app.util.CollectionUtils.getMediaDurationText

import helper.ToastHelper

import app.ui.listeners.TransferClickDispatcher

import app.history.GalleryGridImageListener
import app.history.GalleryGridImageListenerAlt

import transfer.model.SelectableItem

class TabVideoImageFileAdapter(multiSelect: Boolean) : BaseTransferTabAdapter<ChooseFile, ItemGalleryGridBinding>(multiSelect) {

    /**
     * Glide first shows a copy at 10% of the target size while the full image loads.
     */
    val thumbScale = 0.1f

    override fun bindClickListeners(generic: ItemGalleryGridBinding) {
        super.bindClickListeners(generic)
        val binding = generic as ItemGalleryGridBinding
        binding.titleBinding.checkBox.setOnClickListener(
            TransferClickDispatcher(this, 4)
        )
    }

    /**
     * Any failure, such as a position outside items2, makes the row bind as a grid item (type 1).
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            val value = items2[position].value
            val file = value as ChooseFile
            file.dataType
        } catch (e: Exception) {
            1
        }
    }

    override fun toChooseFile(obj: ChooseFile): ChooseFile {
        return obj as ChooseFile
    }

    override fun bindItem(
        generic: ItemGalleryGridBinding,
        data: SelectableItem<ChooseFile>,
        position: Int
    ) {
        val binding = generic as ItemGalleryGridBinding
        val type = getItemViewType(position)

        val overlayView = binding.overlayView
        val checkBox = binding.checkBox
        val textView = binding.labelText
        val titleBinding = binding.titleBinding
        val imageView = binding.thumbnailImage

        if (type == 0) {

            titleBinding.root.visibility = View.VISIBLE
            imageView.visibility = View.GONE

            // Header and grid item share one layout, so the header bind hides the item's checkbox
            // and label.
            checkBox.visibility = View.GONE
            textView.visibility = View.GONE

            // Rows minus the header, never below zero: 5 items give 4, and a header alone gives 0,
            // which disables the header checkbox.
            val realCount = if (items2.size - 1 > 0) items2.size - 1 else 0
            val formatString = ToastHelper.formatString(R.string.last_transfer_records, realCount)
            titleBinding.titleText.text = highlightTextAfterParen(titleBinding.titleText.context, formatString)

            titleBinding.checkBox.isChecked = data.selected
            titleBinding.checkBox.isEnabled = realCount > 0
        } else {

            titleBinding.root.visibility = View.GONE
            imageView.visibility = View.VISIBLE

            val value = data.value as ChooseFile
            when (value.fileType) {
                12 -> {

                    Glide.with(imageView.context)
                        .load(value.filePath)
                        .centerCrop()
                        .thumbnail(thumbScale)
                        .listener(
                            GalleryGridImageListener(
                                binding
                            )
                        ).into(imageView)

                    textView.visibility = View.VISIBLE
                    // Order of sources: the cached text first, then the item's own duration, then
                    // a synchronous read of the file that falls back to "00:00" if it throws.
                    // Whatever is found is cached so later binds of the same path skip the read.
                    val duration = DurationCache.getDuration(value.filePath)
                    if (duration.isNullOrEmpty()) {
                        val mediaDuration = if (value.duration != null) {
                            formatDuration(value.duration)
                        } else {
                            runCatching { getMediaDurationText(value.filePath) }.getOrDefault("00:00")
                        }

                        DurationCache.putDuration(value.filePath, mediaDuration)
                        textView.text = mediaDuration
                    } else {
                        textView.text = duration
                    }
                }

                else -> {

                    Glide.with(imageView.context).load(value.filePath)
                        .centerCrop().thumbnail(thumbScale).listener(
                        GalleryGridImageListenerAlt(
                            binding
                        )
                    ).into(imageView)

                    // Only video rows show the label; hiding it here clears a label left by a
                    // recycled video row.
                    textView.visibility = View.GONE
                }
            }

            checkBox.visibility = if (data.selectable) View.VISIBLE else View.GONE
            // Display only: disabled so taps cannot change it, with its state rewritten from
            // data.selected.
            checkBox.isEnabled = false
            checkBox.isChecked = data.selected
        }
        // Set on every row, header included, so only the current last position shows the overlay,
        // even after views are recycled.
        overlayView.visibility = if (position == items2.size - 1) View.VISIBLE else View.GONE
    }


}
