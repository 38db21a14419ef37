/*
 * Binds a list of chosen files into checkable rows that show a thumbnail or icon, the name, the
 * size and, for type 12 entries, a cached duration text. Rows are read from `files`, and each
 * entry pairs a `ChooseFile` with its selected flag. Every inflated row's checkbox gets its own
 * `ClickHandler` in `createBinding`, and `bindViewHolder` stores the row position on that
 * checkbox. `clearSelection` unchecks matching entries and refreshes only those rows. The
 * coroutine scope in `job` is cancelled when the adapter leaves a RecyclerView and recreated on
 * the next attach if it is no longer active.
 */
package com.obdator.share.ui.adapter

import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obdator.share.R
import com.obdator.share.base.BaseAdapter
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.ItemFilesSelectedBinding
import com.bumptech.glide.Glide
import app.util.CollectionUtils
import icons.IconRegistry
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import transfer.model.SelectableItem
import app.preview.ClickHandler
import app.storage.DurationCache
import app.util2.AppUtils
import java.util.Locale

class SearchFilesAdapter(
    val onSelectionChanged: (Int, List<SelectableItem<ChooseFile>>) -> Unit
) : BaseAdapter<ChooseFile, ItemFilesSelectedBinding>(){
    /**
     * Passed to Glide's `thumbnail()`, so a copy at 10% of the full size is shown while the full
     * image is still loading.
     */
    val thumbnailScale = 0.1f
    /**
     * Read by position in `bindViewHolder` and scanned in `clearSelection`; an entry's `selected`
     * flag drives its checkbox state.
     */
    val files = ArrayList<SelectableItem<ChooseFile>>()
    override fun bindViewHolder(
        holder: BaseAdapter.ViewHolder,
        position: Int
    ) {
        with(holder.binding as ItemFilesSelectedBinding) {
            val item = files[position]
            val file = item.value
            imageView.visibility = View.INVISIBLE
            checkBox.visibility = View.VISIBLE
            // The tag is rewritten on every bind because holders are recycled, so it always names
            // the row currently shown.
            checkBox.tag = position
            checkBox.isChecked = item.selected
            val fileType = file.fileType
            val scale = thumbnailScale
            // Only type 12 rows show `dateText`; every other branch hides it with GONE, so a
            // recycled row never keeps a stale duration.
            if (fileType == 12) {
                Glide.with(thumbnailImage.context)
                    .load(file.filePath)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(AppUtils.dpToPx(4))
                    )
                    .placeholder(R.drawable.bg_placeholder)
                    .thumbnail(scale)
                    .into(thumbnailImage)

                dateText.visibility = View.VISIBLE

                // A null or empty cached value counts as a miss. On a miss, a known
                // `file.duration` is formatted; otherwise the duration is read from the file, and
                // any exception becomes "00:00". The text is then cached by path, so later binds
                // of the same path skip the lookup.
                val cached = DurationCache.getDuration(file.filePath)
                if (cached.isNullOrEmpty()) {
                    val duration = file.duration
                    val durationText = duration?.let(CollectionUtils::formatDuration)
                        ?: runCatching { CollectionUtils.getMediaDurationText(file.filePath) }
                            .getOrElse { "00:00" }

                    DurationCache.putDuration(file.filePath, durationText)

                    dateText.text = durationText
                } else {
                    dateText.text = cached
                }
            }else   if (file.fileType == 11) {

                // Loads the file through Glide with the same crop, 4dp rounding and thumbnail
                // scale as type 12, but with the platform gallery placeholder.
                Glide.with(thumbnailImage.context)
                    .load(file.filePath)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(AppUtils.dpToPx(4))
                    )
                    .thumbnail(scale)
                    .placeholder(android.R.drawable.gallery_thumb)
                    .into(thumbnailImage)
                dateText.visibility = View.GONE

            }
            else if (file.fileType == 13 ||
                file.fileType == 10) {

                // Types 13 and 10 get no image load, only the icon that `IconRegistry` maps from
                // the entry's MIME type.
                thumbnailImage.setImageDrawable(
                    IconRegistry.getIcon(thumbnailImage.context, file.mimeType)
                )
                dateText.visibility = View.GONE

            }
            else if (file.fileType == 7) {

                // A stored thumbnail takes priority: it is Base64-decoded and turned into a
                // bitmap, and the archive is not opened.
                if (!file.fileThumbnail.isNullOrEmpty()) {
                    val bitmapBytes: ByteArray = android.util.Base64.decode(
                        file.fileThumbnail,
                        android.util.Base64.DEFAULT
                    )
                    val bmp = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
                    thumbnailImage.setImageBitmap(bmp)
                } else {
                    // Without a stored thumbnail, the icon is read from the package archive at
                    // `filePath`. Setting `sourceDir` and `publicSourceDir` to that path lets
                    // `loadIcon` find resources inside the file. Only `OutOfMemoryError` is caught
                    // here; if no drawable results, the MIME-type icon is used instead.
                    val context = thumbnailImage.context
                    val packageManager = context?.packageManager
                    val apkPath = file.filePath

                    var drawable: Drawable? = null
                    if (!apkPath.isNullOrEmpty()) {
                        try {
                            val packageInfo = packageManager?.getPackageArchiveInfo(
                                apkPath,
                                PackageManager.GET_ACTIVITIES
                            )

                            val appInfo = packageInfo?.applicationInfo
                            appInfo?.sourceDir = apkPath
                            appInfo?.publicSourceDir = apkPath

                            drawable = appInfo?.loadIcon(packageManager)
                        } catch (e: OutOfMemoryError) {
                            e.printStackTrace()
                        }
                    }

                    if (drawable != null) {
                        thumbnailImage.setImageDrawable(drawable)
                    } else {
                        thumbnailImage.setImageDrawable(
                            IconRegistry.getIcon(
                                thumbnailImage.context,
                                file.mimeType
                            )
                        )
                    }
                }

                dateText.visibility = View.GONE

            }
            else{
                // Any other type gets the icon registered for a null MIME type.
                thumbnailImage.setImageDrawable(
                    IconRegistry.getIcon(thumbnailImage.context, null)
                )
                dateText.visibility = View.GONE

            }
            nameText.text = file.fileName
            // The formatted size is uppercased with the default locale, for example "12 mb"
            // becomes "12 MB".
            sizeText.text = Formatter.formatFileSize(sizeText.context, file.fileSize).uppercase(Locale.getDefault())

            val lastPosition = items.size - 1

            // The divider is hidden only on the last row, so the final row has no separator below
            // it.
            if (position == lastPosition) {
                dividerView.visibility = View.GONE
            } else {
                dividerView.visibility = View.VISIBLE
            }

        }
    }

    override fun createBinding(parent: ViewGroup): ItemFilesSelectedBinding {
        return ItemFilesSelectedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).also { binding ->
            val click4 = ClickHandler(this, 4)
            binding.checkBox.setOnClickListener(click4)
        }
    }

    var job = AppUtils.createDefaultScope()

    /**
     * An entry matches only if both `filePath` and `belongTab` match, so the same path chosen
     * under another tab stays selected. Only changed rows are refreshed, one at a time.
     */
    fun clearSelection(file: ChooseFile?) {
        files.forEachIndexed { index, item ->
            if (file?.filePath == item.value.filePath
                && file!!.belongTab == item.value.belongTab) {
                item.selected = false
                notifyItemChanged(index)
            }
        }
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Recreating the scope here matters because `onDetachedFromRecyclerView` cancels it, and a
        // reattached adapter would otherwise hold a dead scope.
        if (!AppUtils.isActiveScope(job)) {
            job = AppUtils.createDefaultScope()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        AppUtils.cancelScope(job)
    }
}
