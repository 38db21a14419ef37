/*
 * Turns stored transfer records into grouped history rows for the fragment's adapter, doing the
 * work on the IO dispatcher. Records whose file is gone are dropped, and the rest become beans
 * tagged with the fragment's fileType and keyed by a connection timestamp. Beans and their summed
 * sizes are gathered per timestamp and per type, and type 7 archives get their package name cached
 * by path. One header per non-empty type is then built in a fixed type order and posted to the
 * adapter on Main.
 */
package app.transfer.listener

import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.ui.fragment.TransferHistorySubFragment
import transfer.model.HistoryBean
import app.storage.DateFormatUtil
import app.storage.DurationCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class HistoryInitAction(private val fragment: TransferHistorySubFragment) : (List<QuickTransferFileEntity>) -> Unit {

    override fun invoke(list: List<QuickTransferFileEntity>) {
        // Existence checks and archive parsing stay off the main thread; only the adapter update
        // later switches to Main.
        fragment.launch(Dispatchers.IO) {
            val groupedFiles = mutableMapOf<Long, MutableMap<Int, MutableList<QuickTransferFileBean>>>()
            val groupedSizes = mutableMapOf<Long, MutableMap<Int, Long>>()
            // Missing files are filtered out first, so they add neither a row nor any bytes to a
            // group size.
            val fileBeans = list.filter { File(it.transferFilePath).exists() }.map { entity ->
                if (fragment.context == null) {
                    // Once the fragment has no context, this returns from the whole coroutine
                    // rather than skipping one item, so nothing is posted to the adapter.
                    return@launch
                }
                val bean = QuickTransferFileBean.fromEntity(entity).apply { belongTab = fragment.fileType }
                // Without a connection time, fall back to the start of the day the file was created
                val connectedTime = bean.connectedTime.takeIf { it != 0L } ?: DateFormatUtil.formatWithPattern(bean.createTime, "yyyyMMdd")
                    .let { dateStr ->
                        try {
                            // Every file created on the same day without a connection time shares
                            // one key; a failed parse yields key 0 instead, and either key is
                            // written back to the bean.
                            SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(dateStr)?.time ?: 0L
                        } catch (e: Exception) {
                            0L
                        }
                    }.also { bean.connectedTime = it }
                // Only for fileType 1 is a blank receiver name replaced with a string resource.
                if (fragment.fileType == 1 && (bean.toName.isNullOrEmpty())) {
                    bean.toName = fragment.resources.getString(R.string.receiver)
                }
                // Nested as timestamp, then entity.fileType, then beans; mutableMapOf keeps
                // insertion order, so groups later appear in the order their first record arrived.
                groupedFiles.getOrPut(connectedTime) { mutableMapOf() }.apply {
                    getOrPut(entity.fileType) { mutableListOf() }.let { list ->
                        list.add(bean)
                        put(entity.fileType, list)
                    }
                }.also { groupedFiles[connectedTime] = it }
                groupedSizes.getOrPut(connectedTime) { mutableMapOf() }.apply {
                    val fileType = entity.fileType
                    // Sizes add up per timestamp and type: two type 11 files of 100 and 250 bytes
                    // under one key give 350.
                    put(fileType, (get(fileType) ?: 0L) + bean.fileSize)
                }.also { groupedSizes[connectedTime] = it }
                if (bean.fileType == 7) {
                    val context = ShareApp.appContext
                    val transferFilePath = bean.transferFilePath
                    var packageName: String? = null
                    if (!transferFilePath.isNullOrEmpty()) {
                        val packageManager = context.packageManager
                        try {
                            // Read the package name straight from the archive file
                            val applicationInfo = packageManager?.getPackageArchiveInfo(transferFilePath, 1)?.applicationInfo
                            applicationInfo?.sourceDir = transferFilePath
                            applicationInfo?.publicSourceDir = transferFilePath
                            packageName = applicationInfo?.packageName
                        } catch (e: OutOfMemoryError) {
                            // Only OutOfMemoryError is caught here, leaving packageName null so
                            // nothing is cached for that file.
                            e.printStackTrace()
                        }
                    }
                    if (!packageName.isNullOrEmpty()) {
                        bean.transferFilePath?.let { DurationCache.durationsByPath[it] = packageName }
                    }
                }
                bean
            }
            if (fileBeans.isNotEmpty()) {
                val groups = arrayListOf<HistoryBean>()
                // Only types 7, 12, 11, 13 and 10 produce headers, in that order within each
                // timestamp; beans of other types are grouped but never shown.
                groupedFiles.forEach { (connectedTime, typeMap) ->
                    val appList = typeMap[7] ?: mutableListOf()
                    val fileList = typeMap[12] ?: mutableListOf()
                    val imageList = typeMap[11] ?: mutableListOf()
                    val videoList = typeMap[13] ?: mutableListOf()
                    val audioList = typeMap[10] ?: mutableListOf()
                    if (appList.isNotEmpty()) {
                        groups.add(fragment.buildGroupHeader(appList, groupedSizes, connectedTime, 7))
                    }
                    if (fileList.isNotEmpty()) {
                        groups.add(fragment.buildGroupHeader(fileList, groupedSizes, connectedTime, 12))
                    }
                    if (imageList.isNotEmpty()) {
                        groups.add(fragment.buildGroupHeader(imageList, groupedSizes, connectedTime, 11))
                    }
                    if (videoList.isNotEmpty()) {
                        groups.add(fragment.buildGroupHeader(videoList, groupedSizes, connectedTime, 13))
                    }
                    if (audioList.isNotEmpty()) {
                        groups.add(fragment.buildGroupHeader(audioList, groupedSizes, connectedTime, 10))
                    }
                }
                // Groups are built off the main thread and handed to the adapter on Main, with the
                // notify and the loading-state update.
                withContext(Dispatchers.Main) {
                    fragment.adapter?.setHistoryGroups(groups)
                    fragment.adapter?.notifyDataSetChanged()
                    // In this branch fileBeans is non-empty, so the empty view is told to hide.
                    fragment.showEmptyView(fileBeans.isEmpty())
                }
            } else {
                withContext(Dispatchers.Main) {
                    // An empty list still replaces the adapter's groups so stale rows go and the
                    // empty view shows.
                    fragment.adapter?.setHistoryGroups(arrayListOf())
                    fragment.adapter?.notifyDataSetChanged()
                    fragment.showEmptyView(fileBeans.isEmpty())
                }
            }
        }
    }
}
