/*
 * Pairs each document category with a light-theme drawable and a dark-theme drawable, and the dark
 * one falls back to the light icon when no separate drawable is given.
 */
package com.obdator.share.filemgr

import androidx.annotation.DrawableRes
import com.obdator.share.R

internal enum class IconDocument(@DrawableRes val icon: Int, @DrawableRes val dark: Int = icon) {
    /**
     * Folder passes only one drawable, so its dark value is the same resource as its light one.
     */
    Folder(R.drawable.ic_folder),
    Audio(R.drawable.ic_audio, R.drawable.ic_audio_dark),
    Pdf(R.drawable.ic_pdf, R.drawable.ic_pdf_dark),
    Excel(R.drawable.ic_excel, R.drawable.ic_excel_dark),
    PPT(R.drawable.ic_ppt, R.drawable.ic_ppt_dark),
    Text(R.drawable.ic_text, R.drawable.ic_text_dark),
    Word(R.drawable.ic_word, R.drawable.ic_word_dark),
    Zip(R.drawable.ic_zip, R.drawable.ic_zip_dark),
    Apk(R.drawable.ic_apk, R.drawable.ic_apk_dark),
    Code(R.drawable.ic_code, R.drawable.ic_code_dark),
    Unknown(R.drawable.ic_unknown, R.drawable.ic_unknown_dark),
}
