/*
 * Renders the rows of one transfer group in a RecyclerView, using a grid cell when an item's
 * fileType is 11 and a linear row otherwise. getItemViewType and onBindViewHolder make the same
 * choice, which lets bindGridItem and bindLinearItem cast the holder's binding to the layout that
 * onCreateViewHolder inflated. An item with dataType 0 is drawn as a group header whose counts
 * come from scanning the whole items list, and other items are drawn as files with progress, size,
 * state and icon. Click listeners are attached once per holder, and the adapter hands them the
 * holder and itself. A coroutine scope lives from attach to detach and loads audio durations off
 * the main thread.
 */
package com.obdator.share.ui.adapter

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.text.format.Formatter
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.databinding.ItemTransferConnectedInnerGridBinding
import com.obdator.share.databinding.ItemTransferConnectedInnerLinearBinding
import app.ui.dialog.ConfirmDialog
import app.ui.dialog.DialogHolder
import device.permission.AsyncFileHelpers
import icons.IconRegistry
import kotlinx.coroutines.Dispatchers
import app.history.ConnectedClickListener
import app.history.GuideClickListener
import app.history.InnerClickListener
import app.storage.ButtonClickListener
import app.storage.DurationCache
import app.storage.TransferUtil
import app.util2.AppUtils
import java.util.Locale

/**
 * 传输连接内层适配器
 * 负责渲染传输列表中的单个项，支持网格布局和线性布局
 *
 * @property context 上下文
 * @property items 文件数据列表
 * @property hideLastDivider 是否隐藏最后一项的分割线
 * @property onItemViewClick 文件项点击回调
 * @property onCancelClick 取消操作回调
 */
class ConnectedInnerAdapter(
    val context: Context,
    val items: List<QuickTransferFileBean>,
    val hideLastDivider: Boolean,
    val onItemViewClick: (items: List<QuickTransferFileBean>, position: Int) -> Unit,
    val onCancelClick: (items: List<QuickTransferFileBean>, position: Int, fileId: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Coroutine scope for background duration lookups, created with the adapter.
     * onDetachedFromRecyclerView cancels it and onAttachedToRecyclerView replaces it if it is no
     * longer active, so a reattached adapter can launch work again.
     */
    var scope = AppUtils.createDefaultScope()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The scope is only rebuilt when inactive, so a first attach keeps the scope made at
        // construction.
        if (!AppUtils.isActiveScope(scope)) {
            scope = AppUtils.createDefaultScope()
        }
    }

    /**
     * Type 0 selects the grid layout and type 1 the linear layout. This test on fileType 11 must
     * stay identical to the one in onBindViewHolder, or the casts in the bind methods would fail.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item.fileType == 11) 0 else 1
    }

    /**
     * Listeners are created here, once per holder, rather than on each bind. They receive the
     * holder and this adapter rather than an item, so a recycled holder keeps working for whatever
     * row it later shows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = ItemTransferConnectedInnerGridBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // The grid holder wires thumbnailImage and iconView, with the int arguments 0 and 2
            // passed to the listeners as given.
            val holder = InnerViewHolder(binding)
            // 绑定点击事件
            binding.thumbnailImage.setOnClickListener(
                InnerClickListener(holder, this, 0)
            )
            // iconView is the view whose image and tag bindGridItem sets from the header's
            // aggregated state.
            binding.iconView.setOnClickListener(
                ButtonClickListener(holder, 2, this, binding)
            )
            holder
        } else {
            val binding = ItemTransferConnectedInnerLinearBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // The linear holder wires iconImage, titleText and dividerTop. bindLinearItem enables
            // dividerTop only for sent items, which limits when its listener can fire.
            val holder = InnerViewHolder(binding)
            // 绑定点击事件
            binding.iconImage.setOnClickListener(
                ConnectedClickListener(binding, 0, holder, this)
            )
            binding.titleText.setOnClickListener(
                InnerClickListener(holder, this, 1)
            )
            binding.dividerTop.setOnClickListener(
                GuideClickListener(holder, this, 0)
            )
            holder
        }
    }

    /**
     * Rebinding happens on every scroll or notify. Each branch below sets visibility for all views
     * it touches, because a recycled holder otherwise keeps what the previous item left.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The star-projected holder is cast so that binding can be handed to the bind methods,
        // which do their own concrete cast.
        @Suppress("UNCHECKED_CAST")
        holder as InnerViewHolder<ViewBinding>

        val item = items[position]

        // 根据发送/接收方向和文件类型选择布局
        if (item.isSend) {
            // In both directions the binder depends on fileType 11 alone, the same rule as
            // getItemViewType, so the binding passed in always matches the inflated layout.
            if (item.fileType == 11) {
                bindGridItem(holder.binding, item)
            } else {
                bindLinearItem(holder.binding, item, position)
            }
        } else {
            if (item.fileType == 11) {
                bindGridItem(holder.binding, item)
            } else {
                bindLinearItem(holder.binding, item, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * 绑定网格布局项
     */
    fun bindGridItem(binding: ViewBinding, item: QuickTransferFileBean) {
        // The cast holds because this method is reached only for fileType 11 items, which
        // getItemViewType sends to the grid layout. The locals rename binding views: badgeImage is
        // used as the overlay badge and thumbnailImage as the main image.
        val gridBinding = binding as ItemTransferConnectedInnerGridBinding

        val dataType = item.dataType
        val data = items
        val titleText = gridBinding.titleText
        val thumbnailImage = gridBinding.badgeImage
        val placeholderImage = gridBinding.thumbnailImage
        val rootView = gridBinding.frameLayout
        val countText = gridBinding.statusText

        // A dataType 0 item acts as a group header. It shows the title, the count and the frame,
        // and hides both images.
        if (dataType == 0) {
            // 分组标题项
            titleText.visibility = View.VISIBLE
            countText.visibility = View.VISIBLE
            rootView.visibility = View.VISIBLE
            placeholderImage.visibility = View.GONE
            thumbnailImage.visibility = View.GONE

            val folderName = item.fileName
            titleText.text = folderName

            // 计算已完成文件数
            val completedCount = data.filter {
                it.dataType == 1 && it.state == 2
            }.size
            titleText.text = item.fileName
            // The denominator is the list size minus one, which equals the file count when the
            // list holds exactly one header. Example: five items with one header and two files in
            // state 2 give "(2/4)".
            countText.text = "($completedCount/${data.size - 1})"

            // Only dataType 1 items are counted, so the header's own state never affects the
            // totals. The same pass is repeated for states 4, 3, and 0 or 1.
            val failedCount = data.filter {
                it.dataType == 1 && it.state == 4
            }.size

            val pendingCount = data.filter {
                it.dataType == 1 && it.state == 3
            }.size

            val waitingCount = data.filter {
                it.dataType == 1 &&
                        (it.state == 0 || it.state == 1)
            }.size

            val subtitle = gridBinding.subtitleText
            val statusIcon = gridBinding.iconView

            // The branches are checked in order, so failures win over state 3, which wins over
            // waiting. Example: one file in state 4 and two in state 1 take the first branch, and
            // tag 4 is stored.
            when {
                failedCount > 0 -> {
                    subtitle.visibility = View.GONE
                    if (item.isSend) {
                        statusIcon.isVisible = true
                        statusIcon.setImageResource(R.drawable.fc_ic_transfer_disconnect)
                    } else {
                        statusIcon.visibility = View.INVISIBLE
                    }
                    // Each branch stores a code on the icon's tag (4, 3, 1 or 0) so later readers
                    // of the view can see which case was drawn.
                    statusIcon.tag = 4
                }

                // A state 3 file shows the subtitle and hides the icon, keeping its space with
                // INVISIBLE so the layout does not shift.
                pendingCount > 0 -> {
                    subtitle.visibility = View.VISIBLE
                    statusIcon.visibility = View.INVISIBLE
                    statusIcon.tag = 3
                }

                waitingCount > 0 -> {
                    subtitle.visibility = View.GONE
                    statusIcon.visibility = View.VISIBLE
                    statusIcon.setImageResource(R.drawable.fc_ic_play)
                    statusIcon.tag = 1
                }

                else -> {
                    subtitle.visibility = View.GONE
                    statusIcon.visibility = View.INVISIBLE
                    statusIcon.tag = 0
                }
            }
        } else {
            // 文件缩略图项
            titleText.visibility = View.GONE
            countText.visibility = View.GONE
            rootView.visibility = View.GONE
            // A file cell shows only the main image. The badge is shown again below only for
            // states 4 and 5.
            placeholderImage.visibility = View.VISIBLE
            thumbnailImage.visibility = View.GONE

            // 加载文件缩略图
            val thumbnail = item.fileThumbnail
            // Thumbnails arrive as Base64 text. If the bytes are not a decodable image,
            // BitmapFactory returns null and the image is set to nothing rather than the fallback
            // drawable.
            if (!thumbnail.isNullOrEmpty()) {
                val bytes = Base64.decode(item.fileThumbnail, Base64.DEFAULT)
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                placeholderImage.setImageBitmap(bitmap)
            } else {
                // With no thumbnail, a platform gallery drawable is used so a recycled cell never
                // shows the previous item's bitmap.
                placeholderImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        placeholderImage.context,
                        android.R.drawable.gallery_thumb
                    )
                )
            }

            // 计算传输进度
            val progress = if (item.fileSize == 0L) {
                0f
            } else {
                // Fraction from 0 to 1, and 0 when fileSize is zero so there is no division by
                // zero. Example: 512 of 2048 bytes gives 0.25.
                item.transferLength.toFloat() / item.fileSize.toFloat()
            }

            // 根据文件状态显示不同图标
            when (item.state) {
                // The mask fraction comes from the state: 0 for states 0, 3, 4 and 5, the live
                // fraction for state 1, and full for state 2. A state outside 0 to 5 leaves the
                // mask and badge as the previous bind set them.
                0 -> {
                    thumbnailImage.visibility = View.GONE
                    placeholderImage.setMaskProgress(0f)
                }

                1 -> {
                    thumbnailImage.visibility = View.GONE
                    placeholderImage.setMaskProgress(progress)
                }

                2 -> {
                    thumbnailImage.visibility = View.GONE
                    placeholderImage.setMaskProgress(1f)
                }

                3 -> {
                    placeholderImage.setMaskProgress(0f)
                    thumbnailImage.visibility = View.GONE
                }

                // States 4 and 5 are the only ones that show the badge over the cell.
                4, 5 -> {
                    placeholderImage.setMaskProgress(0f)
                    thumbnailImage.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 绑定线性布局项
     */
    fun bindLinearItem(
        binding: ViewBinding,
        item: QuickTransferFileBean,
        position: Int
    ) {
        // The cast holds because every item without fileType 11 is inflated with the linear
        // layout. Local names differ from the view IDs: speedText holds the header title and
        // countText holds the duration.
        val linearBinding = binding as ItemTransferConnectedInnerLinearBinding

        val fileType = item.dataType
        val data = items
        val folderNameText = linearBinding.speedText
        val divider = linearBinding.dividerBottom
        val container = linearBinding.frameContainer
        val statusText = linearBinding.statusText
        val sizeText = linearBinding.sizeText
        val progressBar = linearBinding.progressBar
        val fileNameText = linearBinding.nameText
        val speedText = linearBinding.countText
        val fileIcon = linearBinding.avatarImage
        val topDivider = linearBinding.dividerTop
        val folderCountText = linearBinding.percentText

        // Header rows (dataType 0) show just the folder name and count, and hide every
        // file-specific view, including both dividers.
        if (fileType == 0) {
            folderNameText.isVisible = true
            folderCountText.isVisible = true
            topDivider.isGone = true
            fileIcon.isGone = true
            speedText.visibility = View.GONE
            fileNameText.visibility = View.GONE
            progressBar.visibility = View.GONE
            sizeText.visibility = View.GONE
            statusText.visibility = View.GONE
            container.visibility = View.GONE
            divider.visibility = View.GONE

            // The header uses the same completed count and the same size minus one rule as the
            // grid header.
            val completedCount = data.filter {
                it.dataType == 1 && it.state == 2
            }.size
            linearBinding.speedText.text = item.fileName
            folderCountText.text = "($completedCount/${data.size - 1})"
        } else {
            // 显示文件信息
            folderNameText.visibility = View.GONE
            folderCountText.visibility = View.GONE
            // File rows turn on every file view first. The state and type branches below then hide
            // what each case does not need.
            topDivider.isVisible = true
            fileIcon.isVisible = true
            speedText.isVisible = true
            fileNameText.isVisible = true
            progressBar.isVisible = true
            sizeText.isVisible = true
            statusText.isVisible = true
            container.isVisible = true
            divider.isVisible = true

            // 仅发送方可点击
            topDivider.isEnabled = item.isSend
            // topDivider only responds when this device is the sender, so receivers cannot trigger
            // its listener.
            fileNameText.text = item.fileName

            // Both sizes use the platform's locale-aware formatter and are upper-cased, producing
            // text such as "1.5 MB/3.0 MB".
            val currentBytes =
                Formatter.formatFileSize(ShareApp.appContext, item.transferLength)
                    .uppercase(Locale.getDefault())
            val totalBytes =
                Formatter.formatFileSize(ShareApp.appContext, item.fileSize)
                    .uppercase(Locale.getDefault())
            sizeText.text = "$currentBytes/$totalBytes"

            val progress = if (item.fileSize == 0L) {
                0
            } else {
                (item.transferLength * 100 / item.fileSize).toInt()
            }
            // The multiply happens before the divide in Long arithmetic, so 512 of 2048 bytes
            // gives 25. Dividing first would truncate to 0. A zero fileSize yields 0 instead of
            // throwing.
            progressBar.progress = progress

            val status = item.state
            val statusIcon = linearBinding.badgeImage
            val contentImage = linearBinding.iconImage
            val errorText = linearBinding.timeText
            val appVersionText = linearBinding.titleText
            val ctx = context

            // Each state decides the status icon, the action text (appVersionText), the error
            // text, the status text and the content image. A state outside 0 to 5 changes none of
            // them here.
            when (status) {
                // 准备或传输中
                0, 1 -> {
                    statusIcon.visibility = View.GONE
                    appVersionText.visibility = View.GONE
                    errorText.visibility = View.GONE
                    statusText.visibility = View.GONE
                    contentImage.isVisible = true
                    contentImage.setImageResource(R.drawable.fc_ic_play)
                }

                2 -> {
                    errorText.visibility = View.GONE
                    statusText.visibility = View.GONE
                    // The content image stays INVISIBLE rather than GONE, so it keeps its space
                    // and the row keeps its width.
                    contentImage.visibility =
                        View.INVISIBLE

                    // 发送方显示状态图标，接收方显示操作文字
                    if (item.isSend) {
                        statusIcon.isVisible = true
                        appVersionText.visibility = View.GONE
                    } else {
                        statusIcon.visibility = View.GONE
                        appVersionText.visibility = View.VISIBLE
                    }
                }

                // State 3 shows a stopped message in its own colour, with the content image
                // hidden.
                3 -> {
                    statusIcon.visibility = View.GONE
                    appVersionText.visibility = View.GONE
                    errorText.isVisible = true
                    errorText.text = ctx.resources.getString(R.string.fc_transfer_stopped)
                    errorText.setTextColor(
                        ContextCompat.getColor(
                            errorText.context,
                            R.color.fc_transfer_item_stopped_color
                        )
                    )
                    statusText.visibility = View.GONE
                    contentImage.visibility = View.INVISIBLE
                }

                // For state 4 the sender sees status text with a disconnect icon, while the
                // receiver sees the same string as error text in the error colour.
                4 -> {
                    statusIcon.visibility = View.GONE
                    appVersionText.visibility = View.GONE

                    if (item.isSend) {
                        errorText.visibility = View.GONE
                        statusText.visibility = View.VISIBLE
                        statusText.text = ctx.resources.getString(R.string.fc_connect_over)
                        contentImage.isVisible = true
                        contentImage.setImageResource(R.drawable.fc_ic_transfer_disconnect)
                    } else {
                        errorText.isVisible = true
                        errorText.text = ctx.resources.getString(R.string.fc_connect_over)
                        errorText.setTextColor(
                            ContextCompat.getColor(
                                errorText.context,
                                R.color.fc_transfer_item_error_color
                            )
                        )
                        statusText.visibility = View.GONE
                        contentImage.visibility = View.INVISIBLE
                    }
                }

                // For state 5 the sender keeps whatever text statusText already had, because only
                // its visibility is set here.
                5 -> {
                    statusIcon.visibility = View.GONE
                    appVersionText.visibility = View.GONE

                    // 接收方显示错误信息并弹出存储空间不足提示
                    if (item.isSend) {
                        errorText.visibility = View.GONE
                        statusText.visibility = View.VISIBLE
                        contentImage.isVisible = true
                        contentImage.setImageResource(R.drawable.fc_ic_transfer_disconnect)
                    } else {
                        contentImage.visibility =
                            View.INVISIBLE
                        statusText.visibility = View.GONE
                        errorText.isVisible = true
                        errorText.text = ctx.resources.getString(R.string.fc_real_time_failed_text)
                        errorText.setTextColor(
                            ContextCompat.getColor(
                                errorText.context,
                                R.color.fc_transfer_item_error_color
                            )
                        )

                        // 显示存储空间不足弹窗
                        val title = ctx.resources.getString(R.string.no_storage_title)
                        // DialogHolder keeps one shared dialog. It is built only if absent and
                        // shown only if not already showing, so several rows binding state 5 do
                        // not stack dialogs. Rebinding the row, for example while scrolling, shows
                        // it again once it has been dismissed.
                        val okText = ctx.resources.getString(R.string.ok)
                        if (DialogHolder.dialog == null) {
                            DialogHolder.dialog = ConfirmDialog(
                                ctx,
                                title,
                                "",
                                okText
                            ) { isConfirmed ->
                                if (!isConfirmed) {
                                    return@ConfirmDialog
                                }
                            }
                        }
                        if (DialogHolder.dialog != null && !DialogHolder.dialog!!.isShowing) {
                            DialogHolder.dialog?.show()
                        }
                    }
                }
            }

            // The state is stored on the content image's tag for code that reads it from the view.
            contentImage.tag = item.state

            // The progress bar shows only in states 0 and 1. The size text's top margin changes
            // from 8dp to 4dp when the bar is hidden so the gap stays balanced.
            when (item.state) {
                2, 3, 4, 5 -> {
                    progressBar.visibility = View.GONE
                    val params = sizeText.layoutParams
                    (params as? ViewGroup.MarginLayoutParams)?.topMargin = AppUtils.dpToPx(4)
                    sizeText.layoutParams = params
                }

                else -> {
                    progressBar.visibility = View.VISIBLE
                    val params = sizeText.layoutParams
                    (params as? ViewGroup.MarginLayoutParams)?.topMargin = AppUtils.dpToPx(8)
                    sizeText.layoutParams = params
                }
            }

            // 加载文件图标或缩略图
            if (item.fileType == 12) {
                speedText.isVisible = true
                // The duration and play label apply when the file is complete or this side is the
                // sender, and only if the file exists at transferFilePath.
                if (item.state == 2 || item.isSend) {
                    appVersionText.text =
                        ShareApp.appContext.getString(R.string.fc_playable_music)
                    val file = AsyncFileHelpers.getFile(item.transferFilePath)
                    if (file.exists()) {
                        // A cached duration is used directly. Otherwise it is computed on
                        // Dispatchers.IO in the adapter's scope, cached, and then written on Main.
                        // Detaching cancels the work through the scope.
                        val duration = DurationCache.getDuration(path = item.transferFilePath)
                        if (duration.isNullOrEmpty()) {
                            AsyncFileHelpers.launch(scope, Dispatchers.IO, {
                                val duration = AsyncFileHelpers.durationText(
                                    AsyncFileHelpers.getFile(item.transferFilePath)
                                )
                                DurationCache.putDuration(item.transferFilePath, duration)
                                // The write goes to the binding captured at bind time. If the
                                // holder has been recycled for another row before the work
                                // finishes, that row receives this duration.
                                AsyncFileHelpers.switchContext(Dispatchers.Main) {
                                    linearBinding.countText.text = duration
                                }
                            })
                        } else {
                            speedText.text = duration
                        }
                    }
                }
                // Audio rows use the Base64 thumbnail when present, else a generic audio drawable.
                // The icon area is 48 by 36 dp, while other types use 48 by 48.
                if (item.fileThumbnail.isNullOrEmpty()) {
                    fileIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            fileIcon.context,
                            R.drawable.fc_ic_audio
                        )
                    )
                } else {
                    val bytes = Base64.decode(item.fileThumbnail, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    fileIcon.setImageBitmap(bitmap)
                }
                val thumbnailWidth = AppUtils.dpToPx(48)
                val thumbnailHeight = AppUtils.dpToPx(36)
                fileIcon.layoutParams = fileIcon.layoutParams.apply {
                    width = thumbnailWidth
                    height = thumbnailHeight
                }
            } else if (item.fileType == 7) {
                // For fileType 7 in state 2, the label depends on the archive's package name. An
                // uninstalled package gets the install label, and an installed one is compared by
                // version code.
                if (item.state == 2) {
                    // 检查安装包是否已安装
                    val packageName = TransferUtil.getApkPackageName(
                        ShareApp.appContext,
                        item.transferFilePath
                    )
                    if (!packageName.isNullOrEmpty() && TransferUtil.isPackageInstalled(packageName)) {
                        val apkVersion = TransferUtil.getApkVersionCode(
                            ShareApp.appContext,
                            item.transferFilePath
                        ) ?: 0L
                        // A missing version code on either side counts as 0. Example: an archive
                        // with version 12 against an installed 10 gets the update label, while a
                        // missing archive version never does.
                        val localVersion = TransferUtil.getVersionCode(packageName) ?: 0L

                        if (apkVersion > localVersion) {
                            appVersionText.text =
                                ShareApp.appContext.getString(R.string.fc_updatable_applications)
                        } else {
                            // The matching package "com.obdator.share" gets no open label and its text
                            // is hidden.
                            if (packageName != "com.obdator.share") {
                                appVersionText.text =
                                    ShareApp.appContext
                                        .getString(R.string.fc_open)
                            } else {
                                appVersionText.visibility = View.GONE
                            }
                        }
                    } else {
                        appVersionText.text =
                            ShareApp.appContext
                                .getString(R.string.fc_installable_applications)
                    }
                }
                // 加载缩略图
                if (item.fileThumbnail.isNullOrEmpty()) {
                    // Without a thumbnail, a completed archive tries its own icon, and any other
                    // state falls straight back to the MIME icon from IconRegistry.
                    if (item.state == 2) {
                        var icon: Drawable? = null
                        val context = ShareApp.appContext
                        val path = item.transferFilePath
                        if (!path.isNullOrEmpty()) {
                            val pm = context.packageManager
                            try {
                                // getPackageArchiveInfo reads a file that is not installed.
                                // Pointing sourceDir and publicSourceDir at the same path lets
                                // loadIcon find the archive's resources, and without that the icon
                                // does not load from the file.
                                val pkgInfo = pm?.getPackageArchiveInfo(
                                    path,
                                    PackageManager.GET_ACTIVITIES
                                )
                                val appInfo = pkgInfo?.applicationInfo

                                // 修复 APK 路径问题
                                appInfo?.sourceDir = path
                                appInfo?.publicSourceDir = path
                                if (appInfo != null) {
                                    icon = appInfo.loadIcon(pm)
                                }
                            } catch (oe: OutOfMemoryError) {
                                // Only OutOfMemoryError is caught. It leaves icon null, so the
                                // MIME icon is used below.
                                oe.printStackTrace()
                            }
                        }
                        if (icon != null) {
                            fileIcon.setImageDrawable(icon)
                        } else {
                            fileIcon.setImageDrawable(
                                IconRegistry.getIcon(
                                    ShareApp.appContext,
                                    item.mimeType
                                )
                            )
                        }
                    } else {
                        fileIcon.setImageDrawable(
                            IconRegistry.getIcon(
                                ShareApp.appContext,
                                item.mimeType
                            )
                        )
                    }
                } else {
                    val bytes = Base64.decode(item.fileThumbnail, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    fileIcon.setImageBitmap(bitmap)
                }
                // Only audio rows keep the duration text visible. Every other file type hides it.
                speedText.visibility = View.GONE
                val thumbnailWidth = AppUtils.dpToPx(48)
                val thumbnailHeight = AppUtils.dpToPx(48)
                fileIcon.layoutParams = fileIcon.layoutParams.apply {
                    width = thumbnailWidth
                    height = thumbnailHeight
                }
            } else if (item.fileType == 13) {
                // fileType 13 uses a fixed drawable. In state 2 it gets the same label as playable
                // audio.
                if (item.state == 2) {
                    appVersionText.text =
                        ShareApp.appContext.getString(R.string.fc_playable_music)
                }
                fileIcon.setImageResource(R.drawable.fc_ic_connect_software)
                speedText.visibility = View.GONE
                val thumbnailWidth = AppUtils.dpToPx(48)
                val thumbnailHeight = AppUtils.dpToPx(48)
                fileIcon.layoutParams = fileIcon.layoutParams.apply {
                    width = thumbnailWidth
                    height = thumbnailHeight
                }
            } else {
                // All remaining types get the open label when complete and a MIME-based icon. In
                // other states the label keeps whatever text the recycled view had.
                if (item.state == 2) {
                    appVersionText.text = ShareApp.appContext.getString(R.string.fc_open)
                }
                val appIcon = IconRegistry.getIcon(
                    ShareApp.appContext,
                    item.mimeType
                )
                fileIcon.setImageDrawable(appIcon)
                speedText.visibility = View.GONE
                val thumbnailWidth = AppUtils.dpToPx(48)
                val thumbnailHeight = AppUtils.dpToPx(48)
                fileIcon.layoutParams = fileIcon.layoutParams.apply {
                    width = thumbnailWidth
                    height = thumbnailHeight
                }
            }

            // 控制最后一项的分割线
            if (position == data.size - 1) {
                // Only the last row's divider follows hideLastDivider. Every other file row always
                // shows its divider. Position is compared against items, so a header counts toward
                // the last index.
                if (hideLastDivider) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            } else {
                divider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 文件项 ViewHolder
     * 泛型用于不同类型的绑定布局
     */
    class InnerViewHolder<VB : ViewBinding>(val binding: VB) :
        RecyclerView.ViewHolder(binding.root)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        /**
         * Cancelling the scope stops pending duration lookups. onAttachedToRecyclerView creates a
         * fresh scope if the adapter is attached again.
         */
        AppUtils.cancelScope(scope)
    }
}
