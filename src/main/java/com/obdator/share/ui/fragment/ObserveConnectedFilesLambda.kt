/*
 * Turns stored transfer file entities into grouped list rows and running totals for the connected
 * screen. Each entity becomes a bean, is added into the totals, and is filed under its send or
 * receive time and then under its file type. Each non-empty group becomes a row through
 * fragment.buildFileGroup. The rows and totals are then handed over on the main dispatcher, to
 * UpdateConnectedListLambda when there were entities and to ClearConnectedListLambda when there
 * were none.
 */
package com.obdator.share.ui.fragment

import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.QuickTransferFileEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import transfer.model.ConnectedBean

class ObserveConnectedFilesLambda(
    private val entities: List<QuickTransferFileEntity>,
    private val fragment: TransferConnectedFragment,
) {
    suspend fun invoke() {
        var receivedSize = 0L
        var transferSize = 0L
        var averageSpeed = 0L
        var totalDuration = 0L
        val quickDataMap = mutableMapOf< //按时间分组
            Long, MutableMap< //按类型分组
                Int,
                MutableList<QuickTransferFileBean> // 每个类型的 数据列表
                >
            >()
        @Suppress("SuspiciousIndentation")
        val quickDataList = entities.map {
            // This return leaves invoke itself, not just the map lambda, so a fragment without a
            // context gets no list or progress update at all.
            if (fragment.context == null) return
            val data = QuickTransferFileBean.fromEntity(it)
            // For states 0, 1 and 2, transferSize gains the full file size; any other state adds
            // only transferLength to both totals, e.g. transferLength 40 of fileSize 100 adds 40
            // and 40.
            if (data.state == 0 || data.state == 1 || data.state == 2) {
                receivedSize += data.transferLength
                transferSize += data.fileSize
                if (data.state == 1) {
                    // averageSpeed is overwritten, not summed, so it ends as the speed of the last
                    // state-1 bean in entity order.
                    averageSpeed = data.speed
                } else if (data.state == 2) {
                    totalDuration += data.completeTime - data.beginTime
                }
            } else {
                receivedSize += data.transferLength
                transferSize += data.transferLength
                totalDuration += data.completeTime - data.beginTime
            }
            val dateMap = quickDataMap.getOrPut(data.sendOrReceiveTime) { mutableMapOf() }
            val itemList = dateMap.getOrPut(it.fileType) { mutableListOf() }
            itemList.add(data)
            quickDataMap[data.sendOrReceiveTime] = dateMap
            data
        }
        // quickDataList is empty only when entities is empty, because the early return exits
        // before reaching this check.
        if (quickDataList.isNotEmpty()) {
            val list = mutableListOf<ConnectedBean>()
            // Rows follow the map's insertion order of times, and within one time the fixed type
            // order 7, 12, 11, 13, 10; beans of any other type get no row.
            quickDataMap.forEach { (time, dateMap) ->
                val apk = dateMap[7] ?: mutableListOf()
                val video = dateMap[12] ?: mutableListOf()
                val images = dateMap[11] ?: mutableListOf()
                val zip = dateMap[13] ?: mutableListOf()
                val documents = dateMap[10] ?: mutableListOf()
                if (apk.isNotEmpty()) list.add(fragment.buildFileGroup(apk, time))
                if (video.isNotEmpty()) list.add(fragment.buildFileGroup(video, time))
                if (images.isNotEmpty()) list.add(fragment.buildFileGroup(images, time))
                if (zip.isNotEmpty()) list.add(fragment.buildFileGroup(zip, time))
                if (documents.isNotEmpty()) list.add(fragment.buildFileGroup(documents, time))
            }
            withContext(Dispatchers.Main) {
                UpdateConnectedListLambda(fragment, list, receivedSize, transferSize, averageSpeed, totalDuration).invoke()
            }
        } else {
            withContext(Dispatchers.Main) {
                ClearConnectedListLambda(fragment, receivedSize, transferSize, averageSpeed, totalDuration).invoke()
            }
        }
    }
}
