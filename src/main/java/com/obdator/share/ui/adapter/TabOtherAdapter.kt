/*
 * Binds a list whose rows are either a header (ChooseFile.dataType 0) or a file card.
 * getItemViewType reads dataType and falls back to 1 if the lookup fails. The header shows a
 * highlighted count of the remaining rows and an enabled checkbox wired to a ClickHandler in
 * bindClickListeners. File cards show a type icon, the file name and a read-only checkbox. Both
 * row kinds share one layout, and each bind hides the half that does not apply.
 */
package com.obdator.share.ui.adapter

import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.obdator.share.R
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.ItemAudioBinding

import app.preview.ClickHandler

import helper.ToastHelper

import icons.IconRegistry

import app.util2.AppUtils

import transfer.model.SelectableItem

class TabOtherAdapter(multiSelect: Boolean) :
    BaseTransferTabAdapter<ChooseFile, ItemAudioBinding>(multiSelect) {

    override fun bindClickListeners(generic: ItemAudioBinding) {
        super.bindClickListeners(generic)
        val binding = generic as ItemAudioBinding
        binding.titleBinding.checkBox.setOnClickListener(
            ClickHandler(this, 5)
        )
    }

    /**
     * Any failure, such as a position outside items2, makes the row bind as a file card (type 1).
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
        generic: ItemAudioBinding,
        data: SelectableItem<ChooseFile>,
        position: Int
    ) {
        val binding = generic as ItemAudioBinding
        val type = getItemViewType(position)
        val cardView = binding.cardView
        val titleBinding = binding.titleBinding

        if (type == 0) {

            titleBinding.root.visibility = View.VISIBLE
            cardView.visibility = View.GONE

            // Excludes the header row and never goes below zero: 5 items give 4, and a header
            // alone gives 0, which disables the header checkbox.
            val realCount = if (items2.size - 1 > 0) items2.size - 1 else 0
            val formatString = ToastHelper.formatString(R.string.last_transfer_records, realCount)
            titleBinding.titleText.text = highlightTextAfterParen(titleBinding.titleText.context, formatString)

            titleBinding.checkBox.isChecked = data.selected
            titleBinding.checkBox.isEnabled = realCount > 0
        }
        else {
            val audioFile = data.value as ChooseFile
            titleBinding.root.visibility = View.GONE
            cardView.visibility = View.VISIBLE

            // Only types 10 and 13 get an icon chosen by mime type; every other type gets the icon
            // returned for a null mime type.
            if (audioFile.fileType == 10 || audioFile.fileType == 13) {
                binding.imageView.setImageDrawable(
                    IconRegistry.getIcon(
                        binding.imageView.context,
                        audioFile.mimeType
                    )
                )
            } else {
                binding.imageView.setImageDrawable(
                    IconRegistry.getIcon(
                        binding.imageView.context,
                        null
                    )
                )
            }

            // GONE here, unlike INVISIBLE in the history list, so non-selectable cards give up the
            // checkbox's space.
            val visible =
                if (data.selectable) View.VISIBLE
                else View.GONE

            with(binding.checkBox) {
                visibility = visible
                isChecked = data.selected
                isEnabled = false
            }

            binding.textView.text = audioFile.fileName
        }

        (binding.cardView.layoutParams!!
                as ViewGroup.MarginLayoutParams)
            .apply {
                // Applied to header rows as well, since the card is only hidden: 16dp below the
                // last row, 6dp otherwise. Reassigning layoutParams is what makes the new margin
                // take effect.
                bottomMargin = AppUtils.dpToPx(if (position == items2.size - 1) 16 else 6)
                binding.cardView.layoutParams = this
            }

    }

}
