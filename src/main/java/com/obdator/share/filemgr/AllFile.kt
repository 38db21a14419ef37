/*
 * Lists the file categories, each pairing an icon drawable, an integer file type code and a string
 * label resource.
 */
package com.obdator.share.filemgr

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obdator.share.R

/**
 * Entry order sets ordinal and values() order, which differs from the order of the fileType codes.
 */
enum class AllFile(
    @DrawableRes val icon: Int,
    val fileType: Int,
    @StringRes val labelName: Int
) {
    Images(R.drawable.icon_fc_image, 11,R.string.images),
    Videos(R.drawable.icon_fc_video, 12,R.string.videos),
    Audio(R.drawable.icon_fc_audio, 13,R.string.music),
    Documents(R.drawable.icon_fc_doc, 10,R.string.documents),
    Other(R.drawable.icon_fc_other, 2,R.string.others),
    Downloads(R.drawable.icon_fc_download, 0,R.string.downloads)
}
