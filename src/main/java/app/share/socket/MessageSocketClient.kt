/*
 * Runs the WebSocket side of a peer-to-peer file transfer. Text frames are either heartbeat
 * replies or JSON messages, which are routed by their integer "type" to handleMessage. There they
 * register incoming file lists, answer requests for outgoing files, apply cancellations and react
 * to user-list changes. Incoming files are received one at a time: startNextReceive opens an
 * ephemeral server socket for the first queued entry and sends its address in a 1004 message, and
 * the sending side's 1004 branch connects to it and streams the file. receiveFileMap, sendFileMap
 * and the transferring flag are shared by socket callbacks and IO coroutines, and finishTransfer
 * is the common end path for cancels and errors.
 */
package app.share.socket

import android.Manifest
import android.os.Build
import android.os.Environment
import android.os.StatFs
import analytics.Analytics
import app.socket.EphemeralServerSocket
import app.socket.HostSocket
import app.socket.SocketReceive
import app.socket.SocketSend
import app.storage.TransferUtil
import app.util2.AppUtils
import com.obdator.share.ShareApp
import com.obdator.share.data.SendFile
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.db.ShareDataBase
import com.obdator.share.socket.message.SocketMessage
import com.obdator.share.socket.message.content.BaseMessageContent
import com.obdator.share.socket.message.content.ContentAskSendFile
import com.obdator.share.socket.message.content.ContentSendFileCancel
import com.obdator.share.socket.message.content.ContentSendFileStart
import com.obdator.share.socket.message.content.ContentSocketCountChange
import com.obdator.share.socket.message.content.ContentSocketOpen
import com.obdator.share.viewmodel.TransferViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import device.permission.AsyncFileHelpers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.java_websocket.exceptions.WebsocketNotConnectedException
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.util.Collections

/**
 * userName and userHead go into every SocketMessage built by sendMessage. model supplies the
 * session's connectedTime and receives startTime and peerName. Subclasses implement
 * onUserCountChanged.
 */
abstract class MessageSocketClient(
    serverUri: URI,
    val userName: String,
    val userHead: Int,
    val model: TransferViewModel,
    isHeartbeat: Boolean = true
) : HeartbeatClient(serverUri, isHeartbeat) {
    val tag = "MessageSocketClient"
    /**
     * Entities are inserted when a 1001 list is registered and updated as their state or progress
     * changes.
     */
    val transferDao = ShareDataBase.getDatabase(ShareApp.appContext).getQuickTransferDao()
    /**
     * Finalizing received files, sending files and cancel actions all run in this scope on
     * Dispatchers.IO.
     */
    var scope = AppUtils.createDefaultScope()
    //接收的文件列表
    val receiveFileMap: MutableMap<String, QuickTransferFileEntity> = Collections.synchronizedMap(linkedMapOf())
    //发送的文件列表
    val sendFileMap: MutableMap<String, QuickTransferFileEntity> = Collections.synchronizedMap(linkedMapOf())
    /**
     * While true, startNextReceive starts nothing. It is reset after a received file is finalized
     * and on every 1006 message.
     */
    var transferring = false

    abstract fun onUserCountChanged(msg: ContentSocketCountChange)

    override fun onOpen(handshakedata: ServerHandshake?) {
        // Heartbeat: a ping every 5 s; without an answer for 15 s the connection is closed.
        heartbeatHandler.sendEmptyMessage(0)
        heartbeatHandler.sendEmptyMessageDelayed(1, 15000)
        // Tells the server who joined (1005); it answers every client with the user list (1006).
        sendMessage(ContentSocketOpen())
        onOpened()
    }

    override fun onMessage(message: String?) {
        if (message == null) return
        // A bare "p" is the heartbeat reply. Anything else must be a JSON object with an integer
        // "type". Parse errors are only printed, so one bad frame does not stop the client.
        if (message == "p") {
            // 心跳回应
            heartbeatHandler.removeMessages(1)
            // Removing the pending timeout before re-posting it keeps a single 15 s deadline,
            // pushed back by each reply.
            heartbeatHandler.sendEmptyMessageDelayed(1, 15000)
        } else {
            try {
                // The raw string is passed on so each branch can parse it again into its own typed
                // SocketMessage.
                handleMessage(JSONObject(message).getInt("type"), message)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The heartbeat's next tick sees the closed socket and, for a kept-alive client, reports it
     * through onConnectionLost().
     */
    override fun onClose(code: Int, reason: String?, remote: Boolean) {
        heartbeatHandler.removeMessages(1)
    }

    /**
     * 消息回调
     */
    fun handleMessage(type: Int, msg: String?) {
        // Types without a branch are ignored.
        when (type) {
            //告诉接收端 即将要发送文件列表到接收设备 接收端要做好接收准备(创建socket等待发送端连接)
            1001 -> {
                val token = object : TypeToken<SocketMessage<ContentSendFileStart>>() {}.type
                val message: SocketMessage<ContentSendFileStart> = Gson().fromJson(msg, token)
                val time = System.currentTimeMillis()
                // Only the first 1001 of a session sets startTime; later lists keep it.
                if (model.startTime == 0L) {
                    model.startTime = time
                }
                var totalLength = 0L
                message.data.list.forEach {
                    // Bytes arrive in a per-UUID file under AnyShare/Cache, and that path is what
                    // the entity stores.
                    val cacheDir = TransferUtil.getSubDir("AnyShare/Cache")
                    val file =
                        File(cacheDir.absolutePath, it.fileUUID)
                    // Canonical-path check: a fileUUID such as "../x" that leaves the cache dir
                    // makes the entry be skipped entirely. It is neither registered nor counted in
                    // totalLength.
                    if (!isInsideDir(cacheDir, file)) {
                        return@forEach
                    }
                    // A leftover cache file for the same UUID is replaced, so the append-mode
                    // stream opened below starts from an empty file.
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()
                    // fileType 10 to 13 choose the category folder and anything else goes to
                    // Other. Here the folder is only used to pick a name that is still free.
                    val dirPath = when (it.fileType) {
                        10 -> TransferUtil.getSubDir("AnyShare/Documents").absolutePath
                        11 -> TransferUtil.getSubDir("AnyShare/Image").absolutePath
                        12 -> TransferUtil.getSubDir("AnyShare/Video").absolutePath
                        13 -> TransferUtil.getSubDir("AnyShare/Audio").absolutePath
                        else -> TransferUtil.getSubDir("AnyShare/Other").absolutePath
                    }
                    //文件名以及后缀名
                    val index = it.fileName.lastIndexOf(".")
                    // Splits at the last dot, e.g. "a.b.pdf" gives fileName "a.b" and fileSuffix
                    // "pdf".
                    var fileName = if (index == -1) it.fileName else it.fileName.substring(0, index)
                    val fileSuffix =
                        if (index == -1) "" else it.fileName.substring(index + 1, it.fileName.length)
                    var receiveName = "$fileName.$fileSuffix"
                    //如果下载目录已经存在一个同名文件 则要改了一个文件名（后缀小括号序号）
                    var nameCount = 0
                    // Example: if report.pdf and report(1).pdf already exist, the loop ends with
                    // report(2).pdf.
                    while (File(dirPath, receiveName).exists()) {
                        nameCount++
                        receiveName = if (fileSuffix.isEmpty()) {
                            "$fileName($nameCount)"
                        } else {
                            "$fileName($nameCount).$fileSuffix"
                        }
                    }
                    val entity = QuickTransferFileEntity(
                        fileUUID = it.fileUUID,
                        fileName = receiveName,
                        fileSize = it.fileSize,
                        mimeType = it.mimeType,
                        fileType = it.fileType,
                        fileThumbnail = it.fileThumbnail,
                        senderIp = message.userIp,
                        senderName = message.userName,
                        senderHead = message.userHead,
                        isSend = false,
                        transferFilePath = file.absolutePath
                    )
                    entity.connectedTime = model.connectedTime
                    // Uses the sender's timestamp when it is positive, otherwise the local arrival
                    // time.
                    entity.sendOrReceiveTime = if (message.time > 0) message.time else time
                    // The stream is opened in append mode and kept on the entity until the receive
                    // completes or finishTransfer closes it.
                    entity.outputStream = FileOutputStream(file, true)
                    //将一条新的传输条目加入子项, 默认状态是0 表示等待传递
                    receiveFileMap[it.fileUUID] = entity
                    transferDao.insertFile(entity)
                    // Sums only the entries that passed the directory check.
                    totalLength += it.fileSize
                    model.peerName = message.userName
                    it.fileName
                    it.fileSize
                }

                //判断磁盘空间不够
                val hasStoragePermission = if (Build.VERSION.SDK_INT >= 30) {
                    AsyncFileHelpers.hasPermissions(
                        ShareApp.appContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                } else {
                    AsyncFileHelpers.hasPermissions(
                        ShareApp.appContext,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
                // Storage access decides which volume is measured: the external root with
                // permission, else the data directory.
                val storagePath = if (hasStoragePermission) {
                    TransferUtil.getExternalRootPath().path
                } else {
                    Environment.getDataDirectory().path
                }
                // If StatFs throws, this stays 0. Then the check below always takes the no-storage
                // path, even for a total of 0, because 0 >= 0.
                var enableStorage = 0L
                try {
                    val fs = StatFs(storagePath)
                    enableStorage = fs.blockSizeLong * fs.availableBlocksLong
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Example: 3 GB requested with 2 GB free finishes every listed file with state 5.
                // Because fromPeer is false, each one also sends a cancel message with noStorage
                // to the sender.
                if (totalLength >= enableStorage) {
                    message.data.list.forEach {
                        finishTransfer(it.fileUUID, isError = true, noStorage = true)
                    }
                } else {
                    startNextReceive()
                }
            }
            1004 -> {
                val token = object : TypeToken<SocketMessage<ContentAskSendFile>>() {}.type
                val message: SocketMessage<ContentAskSendFile> = Gson().fromJson(msg, token)
                // message.data.id is the UUID that the receiver put in its ContentAskSendFile.
                // Unknown ids are ignored.
                val entity = sendFileMap[message.data.id]
                entity?.also {
                    // Locks on the UUID like finishTransfer and the progress callback, and
                    // re-reads the map inside the lock. A state above 1 means the file is already
                    // finished, so the return leaves handleMessage without connecting.
                    synchronized(entity.fileUUID) {
                        val fileEntity = sendFileMap[entity.fileUUID]
                        fileEntity?.also {
                            if (fileEntity.state > 1) {
                                it.fileName
                                it.fileSize
                                return
                            } else {
                                fileEntity.state = 1
                                fileEntity.beginTime = System.currentTimeMillis()
                                transferDao.updateFile(fileEntity)
                            }
                        }
                    }
                    // Connects to the receiver's announced ip and port and streams the file at
                    // transferFilePath. Completion and progress go to the helper objects, which
                    // are given this client and the entity.
                    SocketSend(
                        HostSocket(message.data.ip, message.data.port),
                        SendFileResultHandler(this, it),
                        File(it.transferFilePath).inputStream(),
                        FileProgressLambda(it, this)
                    ).start()
                }
            }
            1003 -> {
                val token = object : TypeToken<SocketMessage<ContentSendFileCancel>>() {}.type
                val message: SocketMessage<ContentSendFileCancel> = Gson().fromJson(msg, token)
                // fromPeer is true, so no cancel is echoed back. The peer's flags choose state 4
                // or 5 over 3.
                finishTransfer(message.data.fileUUID, true, message.data.isError, message.data.isNoStorage)
            }
            1006 -> {
                val token = object : TypeToken<SocketMessage<ContentSocketCountChange>>() {}.type
                val message: SocketMessage<ContentSocketCountChange> = Gson().fromJson(msg, token)
                // Any user-list change clears the flag so that startNextReceive can run again
                // below.
                transferring = false
                onUserCountChanged(message.data)
                // 用户离开后 他发送的文件就不需要传了
                if (message.data.removeUser != null) {
                    // Iterates over a copy of the keys because entries are removed inside the
                    // loop.
                    receiveFileMap.keys.toTypedArray().forEach {
                        val entity = receiveFileMap[it]
                        if (entity != null && entity.senderIp == message.data.removeUser!!.userIp) {
                            // Only waiting or running entries (state below 2) are finished.
                            // fromPeer is true, so nothing is sent to the departed user, and
                            // removeFromMaps is false because the next line removes the entry
                            // anyway.
                            if (entity.state < 2) {
                                finishTransfer(entity.fileUUID, true, false, false, false)
                            }
                            receiveFileMap.remove(it)
                        }
                    }
                    // Moves on to the next queued file, which may come from a remaining sender.
                    startNextReceive()
                    // With fewer than two users no peer is left. Unfinished sends matching the
                    // removed user's ip are finished, and every send entry is dropped.
                    if (message.data.userList.size < 2) {
                        sendFileMap.keys.toTypedArray().forEach {
                            val entity = sendFileMap[it]
                            if (entity != null && entity.senderIp == message.data.removeUser!!.userIp && entity.state < 2) {
                                finishTransfer(entity.fileUUID, true, false, false, false)
                            }
                        }
                        sendFileMap.clear()
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links. Appending the separator stops "/x/Cache2" from
     * matching "/x/Cache" and rejects the directory itself.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalFile.path
        val target = file.canonicalFile.path
        return target.startsWith(base + File.separator)
    }

    /**
     * 逐个接收文件 要等待接收完上一个文件后再启动下一个
     */
    fun startNextReceive() {
        if (receiveFileMap.isEmpty()) return
        // The linked map keeps insertion order, so the oldest queued entry is taken.
        val entity = receiveFileMap[receiveFileMap.keys.iterator().next()]
        // Only a waiting entry starts. If the head entry is in any other state, nothing starts
        // until it leaves the map.
        if (entity != null && entity.state == 0 && !transferring) {
            transferring = true
            // Its localPort is the port announced to the sender below.
            val serverSocket = EphemeralServerSocket()
            // 处理接收文件
            SocketReceive(
                    serverSocket,
                    {
                        // Completion callback: it closes the stream, then finalizes the file on an
                        // IO coroutine instead of the socket thread.
                        entity.outputStream?.close()
                        val file = File(entity.transferFilePath)
                        // The entry stays in receiveFileMap until the file is finalized, so a cancel
                        // (1003) that arrives after the last bytes still finds and marks it.
                        scope.launch(Dispatchers.IO) {
                            ReceiveFileCoroutine(file, entity, this@MessageSocketClient)()
                            receiveFileMap.remove(entity.fileUUID)
                            // Cleared only after the entry is removed, so the recursive call
                            // starts the next entry.
                            transferring = false
                            startNextReceive()
                        }
                    },
                    entity.outputStream, { l ->
                        transferring = true
                        synchronized(entity.fileUUID) {
                            val current = System.currentTimeMillis()
                            if (entity.state == 0) {
                                entity.state = 1
                                entity.beginTime = current
                            }
                            entity.currentSpeed += l.toLong()
                            entity.transferLength += l.toLong()
                            // Bytes are gathered per window of at least 500 ms and doubled as if
                            // the window were half a second. For example, 1,000,000 bytes gives
                            // speed 2,000,000. The database is written at most once per window.
                            if (current - entity.lastUpdateTime >= 500) {
                                entity.speed = 2 * entity.currentSpeed
                                entity.currentSpeed = 0
                                entity.lastUpdateTime = current
                                transferDao.updateFile(entity)
                            }
                            // The callback's result turns false once finishTransfer or
                            // finalization has moved the entry to state 2 or above.
                            if (entity.state < 2) {
                                true
                            } else {
                                false
                            }
                        }
                    }).start()
            // 通知发送端ip+端口号，以便连接并传输文件
            val ip = localSocketAddress?.address?.hostAddress
            // The request goes out only when the local address is known, the same condition
            // sendMessage applies.
            if (ip != null && ip.isNotEmpty()) {
                sendMessage(ContentAskSendFile(entity.fileUUID, ip, serverSocket.localPort))
            }
        }
    }

    /**
     * When the socket has no local address the message is dropped without error. time defaults to
     * 0, which receivers of 1001 treat as "use local time".
     */
    fun sendMessage(content: BaseMessageContent, time: Long = 0) {
        val ip = localSocketAddress?.address?.hostAddress
        if (ip != null && ip.isNotEmpty()) {
            val message = SocketMessage(userName, userHead, ip, content)
            message.time = time
            send(message.toJson())
        }
    }

    /**
     * 开始发送文件
     */
    fun startSending(sendList: ArrayList<SendFile>, time: Long) {
        // An empty list is ignored. The actual sending runs in SendFilesCoroutine on IO.
        if (sendList.isEmpty()) return

        scope.launch(Dispatchers.IO) { SendFilesCoroutine(this@MessageSocketClient, sendList, time)() }
    }

    /**
     * @param noStorage  表示接收文件方磁盘空间不足
     * @param removeFromMaps  是否从收发列表中移除该文件
     */
    fun finishTransfer(
        fileUUID: String, fromPeer:Boolean = false, isError: Boolean = false,
        noStorage: Boolean = false, removeFromMaps:Boolean = true
    ) {
        Thread.currentThread().stackTrace?.forEach {
            println(it.toString())
        }
        // Shares the UUID lock with the 1004 branch and the receive progress callback, so state
        // changes do not interleave.
        synchronized(fileUUID) {
            var isFileFromSendTask = false
            // sendFileMap is checked first, and the flag picks the analytics event.
            val entity = sendFileMap[fileUUID]?.also {
                isFileFromSendTask = true
            } ?: receiveFileMap[fileUUID]
            entity?.also {
                it.outputStream?.close()
                it.outputStream = null
                // State 5 means the receiver lacked storage, 4 any other error, and 3 a cancel
                // without error.
                if (isError) it.state = if (noStorage) 5 else 4
                else it.state = 3
                it.completeTime = System.currentTimeMillis()
                scope.launch(Dispatchers.IO) { CancelFileAction(this@MessageSocketClient, it)() }
                // Errors are logged as "failure", everything else as "canceled".
                val reason = if (isError) "failure" else "canceled"
                val params = HashMap<String, String>()
                params["result"] = reason
                params["type"] = it.mimeType
                if (isFileFromSendTask) {
                    Analytics.logEvent("fileshare_file_sent", params)
                } else {
                    Analytics.logEvent("fileshare_file_received", params)
                }
                // Only received files lose their partial cache file. A sent file's source is left
                // alone.
                if (!it.isSend) {
                    File(it.transferFilePath).delete()
                }
                // The 1006 branch passes false and removes entries itself.
                if (removeFromMaps) {
                    receiveFileMap.remove(fileUUID)
                    sendFileMap.remove(fileUUID)
                }
                // Only locally started endings are reported to the peer. A disconnected socket
                // makes that report fail, and the failure is only printed.
                if (!fromPeer) {
                    try {
                        sendMessage(ContentSendFileCancel(fileUUID, isError, noStorage))
                    } catch (e: WebsocketNotConnectedException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
