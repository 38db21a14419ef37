package com.obdator.share.viewmodel

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdator.share.R
import com.obdator.share.ShareApp
import com.obdator.share.data.ChooseFile
import com.obdator.share.data.Media
import com.obdator.share.data.QuickTransferFileBean
import com.obdator.share.db.QuickTransferFileEntity
import com.obdator.share.db.ShareDataBase
import com.obdator.share.socket.message.content.ContentSocketCountChange
import analytics.Analytics
import common.CommonUtils
import app.transfer.db.QuickTransferFileDao
import app.transfer.RemoveUnsuccessTransferJob
import files.FileUtils
import device.permission.AsyncFileHelpers
import app.hotspot.P2pTransferManager
import app.hotspot.RadioStateMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogUtils
import app.prefs.TransferSettings
import app.transfer.TransferSelectionHandler
import app.transfer.TransferSocketClient
import java.io.File
import java.net.URI

class TransferViewModel : ViewModel() {

    /**
     * Supplies the user name and head that connect passes to each new TransferSocketClient.
     */
    val settings = TransferSettings()

    val loadingState = MutableLiveData<Boolean?>(false)

    /**
     * Opened once when the view model is built; both history lists below come from this DAO.
     */
    val fileDao: QuickTransferFileDao = ShareDataBase.getDatabase(ShareApp.appContext).getQuickTransferDao()

    /**
     * Records whose send flag is true; receivedFiles runs the same query with false.
     */
    val sentFiles: LiveData<List<QuickTransferFileEntity>> = fileDao.observeFilesBySend(true)

    val receivedFiles: LiveData<List<QuickTransferFileEntity>> = fileDao.observeFilesBySend(false)

    /**
     * websocket通讯客户端
     */
    var webSocketClient: TransferSocketClient?=null

    /**
     * The handler started by connectToIP; it is stopped before a replacement starts and by
     * disconnect, so at most one runs from here.
     */
    private var bluetoothClient: TransferSelectionHandler?=null

    val connecting = MutableLiveData<Boolean?>(false)

    /**
     * History rows selected in edit mode.
     */
    val selectedItems = MutableLiveData<MutableList<QuickTransferFileBean>>(mutableListOf())

    val editMode = MutableLiveData(false)

    var startTime: Long = 0L

    var endTime: Long = 0L

    /**
     * Set when a peer joins; records of one session share it, and history groups by it.
     */
    var connectedTime: Long = 0L

    /**
     * Name of the device at the other end.
     */
    var peerName = ""

    val scanning = MutableLiveData<Boolean?>(false)

    /**
     * 已选择的文件
     */
    val selectedFiles = MutableLiveData<MutableMap<Int, MutableList<ChooseFile>>?>(mutableMapOf())

    val refreshing = MutableLiveData<Boolean?>(false)

    val socketCountChange = MutableLiveData<ContentSocketCountChange?>()

    /**
     * connectionCount, remoteStatus and socketCountChange are all posted back to null by
     * disconnect.
     */
    val connectionCount = MutableLiveData<Int?>(null)

    val remoteStatus = MutableLiveData<Boolean?>(null)

    var lastIp = ""

    val connectionEnabled = MutableLiveData<Boolean?>(null)

    val deviceName = MutableLiveData<String?>(null)

    val peerNames = MutableLiveData<MutableList<String>?>(null)

    /**
     * Group state goes to connectionEnabled and the owner address to deviceName; initWifiP2p
     * starts this listener, and stopWifiP2p disposes it and nulls both fields.
     */
    val wifiListener = object: P2pTransferManager() {
        override fun onGroupStateChanged(isEnabled: Boolean) {
            connectionEnabled.value = isEnabled
        }

        override fun onOwnerAddress(address: String?) {
            deviceName.value = address
        }
    }

    val connectedDevice = MutableLiveData<String?>(null)

    val connectionState = MutableLiveData<Int?>(null)

    /**
     * Receives this view model so its callbacks can write connectionState, peerNames and
     * connectedDevice; clearPeers resets all three.
     */
    val socketListener = SocketStateListener(this)

    val statusMessage = MutableLiveData<String?>(null)
    /**
     * status观察者
     */
    private val broadcastHelper = object : RadioStateMonitor() {
        // Each message replaces statusMessage; unregisterNetworkReceiver removes the receivers and
        // then sets it back to null.
        override fun onStateChanged(message: String?) {
            statusMessage.value = message
        }
    }

    /**
     * Last loaded list of each choose-file tab, keyed by the tab's file type.
     */
    val pendingFiles = mutableMapOf<Int, LinkedHashSet<ChooseFile>>()

    /**
     * 获取到的apk文件
     */
    val apkFiles = mutableListOf<ChooseFile>()

    /**
     * 已加载过的应用名称
     */
    val appLabels = mutableMapOf<String, CharSequence?>()

    /**
     * Icon strings by package name; loadInstalledApk uses a non-empty entry instead of loading the
     * icon, but does not fill this map itself.
     */
    val appIcons = mutableMapOf<String, CharSequence?>()

    /**
     * Set to true when the chosen files are to be sent; the connected screen sends them on it.
     */
    val enabled = MutableLiveData(true)

    /**
     * True while a drag selection runs in a file tab; the tabs are locked meanwhile.
     */
    val dragSelecting = MutableLiveData(false)

    /**
     * Set after the guide saves a new name or avatar; starts true so a first observer shows them.
     */
    val profileChanged = MutableLiveData(true)

    /**
     * Set after the dark-mode setting changes; starts true so a first observer shows it.
     */
    val darkModeChanged = MutableLiveData(true)

    /**
     * Adds or removes one file in the list for its type, matching on filePath together with
     * belongTab. A missing map or list is created. Selecting the same path and tab twice leaves
     * one entry, and deselecting removes only the first match. Because value is set with setValue,
     * this must be called on the main thread.
     */
    fun updateSelection(type: Int, selected: Boolean, data: ChooseFile) {
        val current = selectedFiles.value ?: mutableMapOf()
        val files = current[type] ?: mutableListOf()
        if (!selected) {
            // 只移除第一个匹配项
            val iterator = files.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (data.filePath == item.filePath && data.belongTab == item.belongTab) {
                    iterator.remove()
                    break
                }
            }
        } else {
            if (files.none { it.filePath == data.filePath && it.belongTab == data.belongTab }) {
                files.add(data)
            }
        }
        // The map is changed in place, so value is set again to notify observers even though the
        // map instance stays the same.
        current[type] = files
        selectedFiles.value = current
    }

    /**
     * Uses postValue for the resets, so this can be called from any thread; it closes the socket
     * client before stopping the handler.
     */
    fun disconnect() {
        webSocketClient?.close()
        webSocketClient = null
        bluetoothClient?.stop()
        bluetoothClient = null

        connectionCount.postValue(null)

        remoteStatus.postValue(null)

        socketCountChange.postValue(null)
    }

    /**
     * 连接
     * @param tcpPort    端口
     * @param ip         对方ip
     */
    fun connect(tcpPort: Int, ip: String, isP2P: Boolean) {

        // The old client is closed here, and the reference is overwritten below once the new
        // client exists.
        if (webSocketClient != null) {
            webSocketClient!!.close()
        }

        val uri = if (isP2P) URI.create("ws://$ip:$tcpPort") else URI.create("ws://$ip:$tcpPort")

        val client = TransferSocketClient(uri, this, isP2P, tcpPort, settings.userName, settings.userHead)

        this.webSocketClient = client

        // connect() starts the client's own reader thread; a client is started at most once.
        client.connect()
    }

    /**
     * Starts the WebSocket server of the receiving side; once it listens, it connects a client of
     * this device to it at [ip] (see TransferSelectionHandler).
     */
    fun connectToIP(ip: String) {
        // Stopping first means a second call never leaves two handlers running.
        bluetoothClient?.stop()
        bluetoothClient = TransferSelectionHandler(this, ip).apply { start() }
    }

    /**
     * Called when a peer has joined; starts a new session time for the records.
     */
    fun onConnected() {
        // Records wall-clock milliseconds; every record of the session shares this value until the
        // next peer joins.
        connectedTime = System.currentTimeMillis()
    }

    /**
     * Deletes the records of transfers that did not complete.
     */
    fun removeUnsuccessTransfer() {
        // Runs on the IO dispatcher inside viewModelScope, so the job is cancelled once the view
        // model is cleared; the job object is invoked with this view model.
        viewModelScope.launch(Dispatchers.IO) {
            RemoveUnsuccessTransferJob(this@TransferViewModel)()
        }
    }

    /**
     * Writes with setValue, so this must be called on the main thread, as must clearPeers and
     * unregisterNetworkReceiver.
     */
    fun stopWifiP2p() {
        wifiListener.dispose()
        connectionEnabled.value = null
        deviceName.value = null
    }

    fun clearPeers() {
        // Scanning is stopped and the connector disconnected before the LiveData is cleared, so a
        // late callback is less likely to refill the cleared fields.
        socketListener.setBleScanning(false)
        socketListener.disconnect()
        connectedDevice.value = null
        connectionState.value = null
        // The list is emptied in place before the field is nulled, so any holder of the same list
        // instance also sees it empty.
        peerNames.value?.clear()
        peerNames.value = null
    }

    fun initWifiP2p() {
        wifiListener.initR()
    }

    fun registerNetworkReceiver() {
        broadcastHelper.registerReceivers()
    }

    fun unregisterNetworkReceiver() {
        broadcastHelper.unregisterReceivers()
        statusMessage.value = null
    }

    /**
     * Walks the file tree from file and appends one APK-typed entry for each regular file to
     * apkFiles, which it never clears. Directories recurse through listFiles, where a null result
     * is skipped, and any Throwable ends that branch silently.
     */
    fun collectApkFiles(file: File, type: Int, belongTab: Int) {
        try {
            if (!file.exists()) return
            if (file.isFile) {
                val path = file.path
                if (path.contains("/") && path.isNotEmpty()) {
                    // The display name is the text after the last slash, so /sdcard/x/b.apk gives
                    // b.apk.
                    val displayName = file.path.substring(
                        file.path.lastIndexOf("/") + 1
                    )
                    val chooseFile = ChooseFile(
                        displayName, file.length(),
                        "application/vnd.android.package-archive", type,
                        "", file.path
                    )
                    chooseFile.belongTab = belongTab
                    chooseFile.title = ShareApp.appContext.getString(R.string.folder_top)
                    // The sort key is the upper-case code of a leading letter, 1 for any other
                    // first character and 0 for an empty name. For example, app.apk and App.apk
                    // both get 65 ('A'), and 9x.apk gets 1, so those sort before letters.
                    chooseFile.sort =
                        if (displayName.isEmpty()) 0 else if (displayName[0].isUpperCase()) displayName[0].uppercaseChar().code else if (displayName[0].isLowerCase()) displayName[0].uppercaseChar().code else 1
                    try {
                        val context = ShareApp.appContext
                        val filePath = chooseFile.filePath
                        // 读取安装包图标
                        val icon = if (filePath.isNullOrEmpty()) null else {
                            val pm = context.packageManager
                            try {
                                // The archive is parsed without being installed, and loadIcon
                                // reads resources from sourceDir, so both source paths are pointed
                                // at the file first.
                                val info = pm?.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES)
                                val appInfo = info?.applicationInfo
                                appInfo?.sourceDir = filePath
                                appInfo?.publicSourceDir = filePath
                                appInfo?.loadIcon(pm)
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                                null
                            }
                        }
                        // The icon is scaled to 100×100 and PNG-encoded to Base64; a null result
                        // leaves fileThumbnail empty.
                        val iconBase64 =
                            AsyncFileHelpers.bitmapToBase64(icon?.toBitmap(100, 100), Bitmap.CompressFormat.PNG)
                        chooseFile.fileThumbnail = iconBase64 ?: ""
                    } catch (e: Throwable) {
                        // Any other failure while reading the icon is printed, and the entry is
                        // still added below.
                        e.printStackTrace()
                    }
                    apkFiles.add(chooseFile)
                }
            } else {
                file.listFiles()?.forEach {
                    collectApkFiles(it, type, belongTab)
                }
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * 加载已安装应用
     * @param contained 是否分组显示（最近使用、用户应用、系统应用）
     */
    fun loadInstalledApk(
        context: Context?,
        type: Int,
        belongTab: Int,
        contained: Boolean,
        onResult: (List<ChooseFile>) -> Unit
    ) {
        // Builds one entry per launcher activity on the IO dispatcher. The result is ordered as
        // follows: when contained is set and there are more than 8 apps, a recent-apps header and
        // the 8 most recently updated apps come first. User apps sorted by sort key follow, then
        // system apps, each behind its own header when contained is set. onResult runs on the IO
        // thread, and it is never called if context is null.
        viewModelScope.launch(Dispatchers.IO) {
            val pm = ShareApp.appContext.packageManager
            val mainIntent = Intent(Intent.ACTION_MAIN, null)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            var resolveInfos: MutableList<ResolveInfo>
            val apkList = mutableListOf<ChooseFile>()
            val systemApkList = mutableListOf<ChooseFile>()
            val list = mutableListOf<ChooseFile>()
            var totalApkList = mutableListOf<ChooseFile>()
            // One entry is returned per launcher activity, so one package can appear more than
            // once; only totalApkList is de-duplicated below.
            resolveInfos = pm.queryIntentActivities(mainIntent, 0)
            resolveInfos.forEach {
                // A null context ends the whole coroutine here, before any result is built.
                if (context == null) return@launch
                val packageName = it.activityInfo.packageName
                // A non-empty cached label in appLabels is used instead of loading the label.
                var appName = if (appLabels[packageName].isNullOrEmpty()) it.loadLabel(pm).toString()
                else appLabels[packageName]
                // The fallback asks for the application label; an unknown package leaves the name
                // as "", giving ".apk" as the file name.
                if (appName.isNullOrEmpty()) {
                    val pm = ShareApp.appContext.packageManager
                    appName = ""
                    try {
                        val info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        appName = pm.getApplicationLabel(info).toString()
                    } catch (_: PackageManager.NameNotFoundException) {
                    }
                }
                val applicationInfo = it.activityInfo.applicationInfo
                val installedPath = applicationInfo?.sourceDir
                // Updated system apps also count as system apps, so they go to the system section.
                val isSystem = if (applicationInfo != null) {
                    (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) > 0 ||
                            (applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0
                } else false

                //最近更新时间
                var lastAccessTime = 0L
                try {
                    // The recent ordering uses the last update time; a failed lookup gives 0,
                    // which sorts last.
                    val systemApp = pm.getPackageInfo(packageName, 0)?.lastUpdateTime ?: 0L
                    lastAccessTime = systemApp
                } catch (e: Throwable) {
                    lastAccessTime = 0L
                }

                // Uses the same first-letter rule as collectApkFiles: 0 for an empty name, the
                // upper-case code for a letter, and 1 otherwise.
                val sort = if (appName.isNullOrEmpty()) 0 else
                    if (appName[0].isUpperCase()) appName[0].uppercaseChar().code else if (appName[0].isLowerCase()) appName[0].uppercaseChar().code else 1

                val appIcon = if (appIcons[packageName].isNullOrEmpty()) {
                    try {
                        val icon = it.loadIcon(pm)
                        val iconBase64 =
                            AsyncFileHelpers.bitmapToBase64(icon?.toBitmap(100, 100), Bitmap.CompressFormat.PNG)
                        iconBase64 ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                } else appIcons[packageName] ?: ""
                // The size is the length of the installed base APK at sourceDir, or 0 without one.
                val size: Long = if (installedPath != null) (AsyncFileHelpers.getFile(installedPath).length()) else 0
                val path = installedPath ?: ""
                val chosenFile =
                    ChooseFile(
                        "$appName.apk",
                        size,
                        "application/vnd.android.package-archive",
                        type,
                        appIcon.toString(),
                        path
                    )
                chosenFile.isSystemApp = isSystem
                chosenFile.appLastUpdateTime = lastAccessTime
                chosenFile.sort = sort
                if(isSystem) {
                    chosenFile.title = ShareApp.appContext.getString(R.string.section_system_app)
                    systemApkList.add(chosenFile)
                } else {
                    chosenFile.title = ShareApp.appContext.getString(R.string.section_main_app)
                    apkList.add(chosenFile)
                }
                totalApkList.add(chosenFile)
                // belongTab is set after the entry is already in the lists; since it is the same
                // object, every list sees it.
                chosenFile.belongTab = belongTab
            }
            //总 apk 按最近更新时间倒序
            totalApkList = totalApkList.sortedWith { o1, o2 -> compareValues(o2.appLastUpdateTime, o1.appLastUpdateTime) }.let {
                val distinct = HashSet<List<Any?>>()
                val unique = mutableListOf<ChooseFile>()
                it.forEach { item ->
                    val key = listOf(item.filePath, item.belongTab)
                    if (distinct.add(key)) unique.add(item)
                }
                unique
            }

            if (contained) {
                val appCount = totalApkList.size
                // The event is limited by Analytics' config, so it is not sent on every load.
                val limiter = Analytics.getConfig()
                if (limiter.shouldLog("count_apps")) {
                    val params = HashMap<String, String>()
                    params["count"] = appCount.toString()
                    Analytics.logEvent("count_apps", params)
                    limiter.markLogged("count_apps")
                }
            }

            // The recent section appears only above 8 apps: with 8 apps there is none, and with 9
            // the first 8 of totalApkList are listed.
            if (totalApkList.size > 8 && contained) {
                for ((index, item) in totalApkList.withIndex()) {
                    if (index < 8) {
                        if (context == null) return@launch
                        // The recent-apps title is set on the cloneNew result, not on item, which
                        // also sits in apkList or systemApkList.
                        val recentItem = item.cloneNew(item)
                        recentItem.title = context.resources.getString(R.string.recently_used_apps)
                        recentItem.belongTab = belongTab
                        list.add(recentItem)
                    } else {
                        break
                    }
                }
                // The header goes in at index 0 after the 8 recent items are added, so it leads
                // the section.
                list.add(0, createHeaderFile(R.string.recently_used_apps))
            }
            if (apkList.size > 1) {
                // sortWith is stable, so apps with the same sort key keep the order in which they
                // were queried.
                apkList.sortWith(Comparator { o1, o2 -> compareValues(o1.sort, o2.sort) })
            }
            if(systemApkList.size > 1) {
                systemApkList.sortWith(Comparator { o1, o2 -> compareValues(o1.sort, o2.sort) })
            }

            if(contained) {
                // Headers are added only when contained is set and the section has at least one
                // app.
                if(apkList.isNotEmpty()) apkList.add(0, createHeaderFile(R.string.section_main_app))
                if(systemApkList.isNotEmpty()) systemApkList.add(0, createHeaderFile(R.string.section_system_app))
            }

            list.addAll(apkList)
            list.addAll(systemApkList)
            // Called on the IO dispatcher thread, not the main thread.
            onResult(list)
        }
    }

    /**
     * 加载各种媒体资源
     */
    fun loadMediaData(context: Context?, type: Int, belongTab: Int, contained: Boolean, onResult: (List<ChooseFile>) -> Unit) {
        // Queries MediaStore for the given type on the IO dispatcher, turns the rows into Media,
        // then into ChooseFile entries, de-duplicates and filters them, and passes the list to
        // onResult on the IO thread. Type codes are 7 for APK, 10 for other files, 11 for images,
        // 12 for video and 13 for audio. A null context ends the work without a result.
        viewModelScope.launch(Dispatchers.IO) {
            var extUri: Uri
            var projections = arrayOf<String>()
            val list = mutableListOf<Media>()
            var selection: String? = ""
            val names = mutableListOf<String>()
            // Used only below Q; from Q the sort is given as Bundle query arguments instead.
            var sortOrder: String? = MediaStore.Images.Media.DATE_MODIFIED + " DESC"

            when (type) {
                // apk 安装包
                7 -> {
                    extUri = MediaStore.Files.getContentUri("external")
                    projections = arrayOf(
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.MIME_TYPE)
                    names.add("application/vnd.android.package-archive")
                    // The ? is bound to the APK MIME type held in names.
                    selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?"
                }
                // 图片、音视频、播放列表以外的文件
                10 -> {
                    extUri = MediaStore.Files.getContentUri("external")
                    projections = arrayOf(
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.MIME_TYPE)
                    // Rules out the four media types in SQL; rows that pass are checked again by
                    // category at the type 10 filter below.
                    selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" +
                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " AND " +
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" +
                            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " AND " +
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" +
                            MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO + " AND " +
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "!=" +
                            MediaStore.Files.FileColumns.MEDIA_TYPE_PLAYLIST
                }
                // 图片
                11 -> {
                    extUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    projections = arrayOf(
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.MIME_TYPE)
                }
                // 视频
                12 -> {
                    extUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    projections = arrayOf(
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.MIME_TYPE)
                }
                // 音频
                13 -> {
                    extUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    projections = arrayOf(
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DISPLAY_NAME,
                        MediaStore.Files.FileColumns.SIZE,
                        MediaStore.Files.FileColumns.DATE_MODIFIED,
                        MediaStore.Files.FileColumns.MIME_TYPE)
                }
                else -> {
                    extUri = MediaStore.Files.getContentUri("external")
                }
            }
            // The column layout is indices 0–4 from projections, then from Q BUCKET_ID,
            // BUCKET_DISPLAY_NAME and DURATION at 5–7, and below Q DATA at 5; the index lookups
            // below depend on this order.
            val columns = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projections + arrayOf(
                    MediaStore.Files.FileColumns.BUCKET_ID,
                    MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Files.FileColumns.DURATION
                )
            } else {
                projections + arrayOf(MediaStore.Files.FileColumns.DATA)
            }
            var cursor: Cursor?
            val selectionArgs = names.toTypedArray()
            LogUtils.log(msg = "limit:2147483647, offset:0")
            // From Q, sorting and selection go in as ContentResolver query arguments, newest
            // modification first, which matches sortOrder on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursor = ShareApp.appContext.contentResolver.query(
                    extUri,
                    columns,
                    Bundle().apply {
                        putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED))
                        putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                    },
                    null
                )
            } else {
                cursor = ShareApp.appContext.contentResolver.query(extUri, columns, selection, selectionArgs, sortOrder)
            }

            cursor?.use {
                // Indices 0–4 assume projections listed _ID, DISPLAY_NAME, SIZE, DATE_MODIFIED and
                // MIME_TYPE in this order.
                val idColumn = it.getColumnIndexOrThrow(columns[0])
                val displayNameColumn = it.getColumnIndexOrThrow(columns[1])
                val sizeColumn = it.getColumnIndexOrThrow(columns[2])
                val dateModifiedColumn = it.getColumnIndexOrThrow(columns[3])
                val mimeTypeColumn = it.getColumnIndexOrThrow(columns[4])
                // Q 以下为 _data 列
                val bucketIdColumn = it.getColumnIndexOrThrow(columns[5])
                var bucketNameColumn: Int? = null
                var durationColumn: Int? = null
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bucketNameColumn = it.getColumnIndexOrThrow(columns[6])
                    durationColumn = it.getColumnIndexOrThrow(columns[7])
                }
                while (it.moveToNext()) {
                    try {
                        val displayName = it.getString(displayNameColumn) ?: ""
                        val mimeType = it.getString(mimeTypeColumn) ?: CommonUtils.findMimeType(displayName)
                        it.getString(bucketIdColumn)
                        val bucketDisplayName =
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.getString(bucketNameColumn!!)
                            else null //bucket name
                        // For type 10, a row is kept only if the category derived from its MIME
                        // type is also 10.
                        if (type == 10 && CommonUtils.getMediaCategory(mimeType) != type) {
                            continue
                        }
                        val id = it.getLong(idColumn)
                        var duration = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it.getLong(durationColumn!!) else 0L
                        val size = it.getLong(sizeColumn)
                        val date = it.getLong(dateModifiedColumn)
                        val contentUri = ContentUris.withAppendedId(extUri, id)
                        var filePath: String? = null
                        // && binds tighter than ||, so a file path is resolved for every type 10
                        // row and only for videos whose stored duration is 0.
                        if(type == 10 || type == 12 && duration == 0L)
                            filePath = FileUtils.getPathFromUri(ShareApp.appContext, contentUri)
                        if(type == 10) {
                            // A type 10 row is skipped unless its path resolves to an existing
                            // regular file.
                            if (filePath == null) continue
                            if(!AsyncFileHelpers.getFile(filePath).isFile) {
                                continue
                            }
                        }
                        // A video with no stored duration is measured from its file; one without a
                        // resolvable path stays at 0.
                        val videoDuration =
                            if(type == 12 && duration == 0L) {
                                filePath?.let { path ->
                                    AsyncFileHelpers.getVideoDuration(AsyncFileHelpers.getFile(path))
                                } ?: 0L
                            } else duration

                        // A duration of 0 is stored as null, so non-video rows and unmeasured
                        // videos carry no duration.
                        list.add(Media(id, displayName, contentUri, mimeType, size, date, if(videoDuration == 0L) null else videoDuration))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.logError(msg = "load Medias error")
                    }
                }
            }
            // The path is the content URI string, except for APKs, where it becomes the resolved
            // file path so the archive can be parsed.
            var medias = list.map {
                if (context == null) return@launch
                var path: String? = it.uri.toString()
                var sort: Char
                var b64 = ""
                if(type == 7) {
                    path = FileUtils.getPathFromUri(ShareApp.appContext, it.uri)
                    // An APK row with no display name takes the text after the last slash of its
                    // path.
                    if(it.displayName.isNullOrEmpty() && !path.isNullOrEmpty() && path.contains("/") && path.isNotEmpty()) {
                        it.displayName = path.substring(path.lastIndexOf("/") + 1)
                    }
                    // The same first-letter rule as for apps, kept as a Char; every non-APK entry
                    // gets 0, so their order stays that of the query.
                    sort = if (it.displayName.isNullOrEmpty()) '\u0000' else
                        if (it.displayName!![0].isUpperCase()) it.displayName!![0].uppercaseChar() else if (it.displayName!![0].isLowerCase()) it.displayName!![0].uppercaseChar() else '\u0001'
                    if(!path.isNullOrEmpty()) {
                        try {
                            b64 = ""
                            val pm = ShareApp.appContext.packageManager
                            // 读取安装包图标
                            val icon = try {
                                val info = pm?.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES)
                                val appInfo = info?.applicationInfo
                                appInfo?.sourceDir = path
                                appInfo?.publicSourceDir = path
                                appInfo?.loadIcon(pm)
                            } catch (e: OutOfMemoryError) {
                                b64 = ""
                                e.printStackTrace()
                                null
                            }
                            val iconBase64 =
                                AsyncFileHelpers.bitmapToBase64(icon?.toBitmap(100, 100), Bitmap.CompressFormat.PNG)
                            b64 = iconBase64 ?: ""
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    sort = '\u0000'
                }

                // Only APK entries get a Base64 icon; b64 stays empty for every other type.
                val chosenFile = ChooseFile(
                    it.displayName,
                    it.size,
                    it.mimeType,
                    type,
                    b64,
                    path ?: "",
                    it.duration
                )
                chosenFile.belongTab = belongTab
                chosenFile.title = ShareApp.appContext.getString(R.string.folder_top)
                chosenFile.sort = sort.code
                chosenFile
            }
            // Keeps the first entry for each (filePath, belongTab) pair, which is the newest one
            // given the query order.
            medias = medias.distinctBy { listOf(it.filePath, it.belongTab) }
            // Drops entries with a size of 0 or less or no path; videos must also have a positive
            // duration, and a null duration counts as 0.
            medias = medias.filter {
                if(it.fileType == 12) {
                    if(it.duration ?: 0L <= 0L || it.fileSize <= 0L || it.filePath.isNullOrEmpty())
                        false
                    else
                        true
                } else {
                    if(it.fileSize <= 0L || it.filePath.isNullOrEmpty())
                        false
                    else
                        true
                }
            }
            val result = medias.toMutableList()
            // APKs are sorted by first-letter key, with the stable sort keeping the newest-first
            // order among ties, and they never get a header. Other types get a header only when
            // contained is set and the list is not empty.
            if(type == 7) {
                if (result.size > 1) {
                    result.sortWith(Comparator { o1, o2 -> compareValues(o1.sort, o2.sort) })
                }
            } else if (result.isNotEmpty() && contained) {
                result.add(0, createHeaderFile(R.string.folder_top))
            }
            onResult(result)
        }
    }

    /**
     * Builds a section header whose name and title are both the given string resource, with
     * dataType 0; the section headers in both loaders are built here.
     */
    fun createHeaderFile(@StringRes resId: Int): ChooseFile {
        val context = ShareApp.appContext
        val title = context.resources.getString(resId)
        val header = ChooseFile(title)
        header.title = title
        header.dataType = 0
        return header
    }

}
