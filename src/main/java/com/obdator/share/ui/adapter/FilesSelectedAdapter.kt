/*
 * Shows the chosen files as rows (a thumbnail picked by fileType, the name, the upper-cased
 * formatted size and a remove button), read from BaseAdapter's items. createBinding wires the
 * remove button once per row. bindViewHolder stores the row's position as that button's tag.
 * onRemoveClick reads the tag back to report and drop that entry, then redraws every row. Type 12
 * rows also show a duration label, which is kept in DurationCache by file path and worked out only
 * when the cache has nothing for that path.
 */
package com.obdator.share.ui.adapter

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.format.Formatter
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obdator.share.base.BaseAdapter
import com.obdator.share.data.ChooseFile
import com.obdator.share.databinding.ItemFilesSelectedBinding
import com.bumptech.glide.Glide
import app.util.CollectionUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import icons.IconRegistry
import app.storage.DurationCache
import app.util2.AppUtils
import java.util.Locale

/**
 * listener receives the clicked row's index and the live items list, before that entry is removed
 * from it.
 */
class FilesSelectedAdapter(listener: (Int, List<ChooseFile>) -> Unit) :
    BaseAdapter<ChooseFile, ItemFilesSelectedBinding>() {
    val onSelectionChanged = listener

    /**
     * Passed to Glide's thumbnail(), which takes it as a size multiplier: a copy at 0.1 of the
     * full size loads first and shows until the full image is ready.
     */
    private val thumbnailAlpha = 0.1f

    /**
     * Re-created in onAttachedToRecyclerView when AppUtils reports it inactive, and cancelled in
     * onDetachedFromRecyclerView.
     */
    private var scope = AppUtils.createDefaultScope()

    override fun createBinding(parent: ViewGroup): ViewBinding {
        val binding = ItemFilesSelectedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // One listener per row view; the row index comes from the view's tag at click time, so a
        // recycled row needs no new listener when it is bound to another position.
        val clickHandler = View.OnClickListener { onRemoveClick(it) }
        binding.imageView.setOnClickListener(clickHandler)
        return binding
    }

    override fun bindViewHolder(
        holder: BaseAdapter.ViewHolder,
        position: Int
    ) {
        val binding = holder.binding as ItemFilesSelectedBinding
        // items is read once so the divider check at the end uses the same list as the row being
        // bound.
        val filesList = items
        val file = filesList[position]
        val fileType = file.fileType
        val alpha = thumbnailAlpha
        val iconView = binding.thumbnailImage
        // Type 12 rows get a center-cropped thumbnail with 4 dp rounded corners, and a visible
        // duration label.
        if (fileType == 12) {
            val requestManager = Glide.with(iconView.getContext())
            val modelLoadData = file.filePath
            val thumbnailRequest = requestManager.load(modelLoadData)
            val transformation = CenterCrop()
            val dpSize = AppUtils.dpToPx(4)
            val roundTransform = RoundedCorners(dpSize)
            val transformationNoNull = thumbnailRequest.transform(transformation, roundTransform)
            // Raw resource id shown as the placeholder while Glide loads the file.
            val placeholderInt = 2131231032
            val holderInt = transformationNoNull.placeholder(placeholderInt)
            val alphaRequest = holderInt.thumbnail(alpha)
            alphaRequest.into(iconView)
            binding.dateText.setVisibility(View.VISIBLE)
            // Null or empty means nothing is cached for this path yet, which sends the code down
            // the branch that builds the label.
            val duration = DurationCache.getDuration(file.filePath)

            // Compute the duration label once and cache it by path
            val isDurationMissing = duration.isNullOrEmpty()
            // The label comes from file.duration when it is set, otherwise from
            // CollectionUtils.getMediaDurationText; if that throws anything, the label stays
            // "00:00".
            if (isDurationMissing) {
                val durationString = file.duration
                var durationStr = "00:00"
                if (durationString != null) {
                    durationStr = CollectionUtils.formatDuration(durationString)
                } else {
                    try {
                        val computed = CollectionUtils.getMediaDurationText(file.filePath)
                        durationStr = computed
                    } catch (e: Throwable) {
                        // keep the default label
                    }
                }
                // Stored even when it is still the "00:00" fallback, so the cache is filled on
                // every first bind of a path.
                DurationCache.putDuration(file.filePath, durationStr)
                durationStr.let {
                    binding.dateText.setText(it)
                }
            } else {
                duration.let {
                    binding.dateText.setText(it)
                }
            }
        } else {
            // Type 11 gets the same crop, corners and thumbnail multiplier as type 12, but uses
            // the platform gallery_thumb placeholder and hides the duration label.
            val isImage = file.fileType == 11
            if (isImage) {
                Glide.with(iconView.getContext())
                    .load(file.filePath)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(AppUtils.dpToPx(4))
                    )
                    .thumbnail(alpha)
                    .placeholder(android.R.drawable.gallery_thumb)
                    .into(iconView)
                binding.dateText.setVisibility(View.GONE)
            } else {
                // Types 13 and 10 take their icon from IconRegistry, keyed by the file's mime
                // type.
                val isDocOrFolder = (file.fileType == 13) || (file.fileType == 10)
                if (isDocOrFolder) {
                    val mimeType = file.mimeType
                    binding.thumbnailImage.setImageDrawable(
                        IconRegistry.getIcon(binding.thumbnailImage.context, mimeType)
                    )
                    binding.dateText.setVisibility(View.GONE)
                } else {
                    // Type 7 tries, in order, a Base64 thumbnail stored on the file, the icon read
                    // from the archive at filePath, and finally the IconRegistry icon for the mime
                    // type.
                    val isApp = file.fileType == 7
                    if (isApp) {
                        val thumbnailData = file.fileThumbnail
                        if (thumbnailData != null && thumbnailData.isNotEmpty()) {
                            val decoded = Base64.decode(file.fileThumbnail, 0)
                            // decodeByteArray returns null for bytes it cannot decode, and
                            // setImageBitmap(null) then leaves the view without an image.
                            val bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
                            binding.thumbnailImage.setImageBitmap(bitmap)
                        } else {
                            // Load the icon straight from the package archive
                            var drawable: Drawable? = null
                            val ctx = binding.thumbnailImage.context
                            val pathArg = file.filePath
                            if (!pathArg.isNullOrEmpty()) {
                                val pm = ctx?.let { it.packageManager }
                                if (pathArg.isNullOrEmpty() || pm == null) {
                                    drawable = null
                                } else {
                                    try {
                                        val pkgInfo = pm.getPackageArchiveInfo(pathArg, 1)
                                        val appInfo = pkgInfo?.let { it.applicationInfo }
                                        // loadIcon resolves the icon through these two paths, so
                                        // both are pointed at the archive file itself.
                                        appInfo?.sourceDir = pathArg
                                        appInfo?.publicSourceDir = pathArg
                                        drawable = appInfo?.loadIcon(pm)
                                    } catch (oom: OutOfMemoryError) {
                                        oom.printStackTrace()
                                    }
                                }
                            }
                            // drawable is still null when the path is empty, no PackageManager is
                            // found, the archive yields no ApplicationInfo, or loading ran out of
                            // memory.
                            if (drawable != null) {
                                binding.thumbnailImage.setImageDrawable(drawable)
                            } else {
                                val mimeType = file.mimeType
                                binding.thumbnailImage.setImageDrawable(
                                    IconRegistry.getIcon(binding.thumbnailImage.context, mimeType)
                                )
                            }
                        }
                        binding.dateText.setVisibility(View.GONE)
                    } else {
                        // Every other type gets the IconRegistry icon for a null mime type.
                        binding.thumbnailImage.setImageDrawable(
                            IconRegistry.getIcon(binding.thumbnailImage.context, null)
                        )
                        binding.dateText.setVisibility(View.GONE)
                    }
                }
            }
        }

        binding.nameText.setText(file.fileName)
        // The size text is upper-cased in the default locale; for example, "1.5 kB" becomes "1.5
        // KB".
        binding.sizeText.setText(
            Formatter.formatFileSize(
                binding.sizeText.getContext(),
                file.fileSize
            ).uppercase(Locale.getDefault())
        )
        // onRemoveClick reads this tag as the index of the entry to remove.
        binding.imageView.setTag(Integer.valueOf(position))
        val lastIndex = filesList.size - 1
        // Only the last row hides its divider; with 3 items, position 2 hides it and positions 0
        // and 1 show it.
        if (position == lastIndex) {
            binding.dividerView.setVisibility(View.GONE)
        } else {
            binding.dividerView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Reports the tagged row's index and the list (the listener reads the file at that index),
     * removes the row, then redraws every row so the position tags and last-row divider are rebuilt.
     */
    private fun onRemoveClick(view: View) {
        val tagObj = view.getTag()
        // The tag is always the Integer set during bind, so this cast holds for any bound row.
        val index = tagObj as Int
        val list = items
        onSelectionChanged.invoke(index, list)
        list.removeAt(index)
        // Every row after the removed one now sits one index lower; with 4 items and index 1
        // removed, the row that was 3 is now 2 and its tag must be rebound.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Needed when the adapter is attached again after a detach cancelled the previous scope.
        if (!AppUtils.isActiveScope(scope)) {
            scope = AppUtils.createDefaultScope()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        AppUtils.cancelScope(scope)
    }
}
