/*
 * Reports how long ads stayed on screen, either at once or by storing the record in
 * SharedPreferences so it is sent the next time the singleton is created. All preference work runs
 * on one HandlerThread, whose handler serves three message codes: 0 sends every stored record and
 * then clears the store, 1 deletes one record by id, and 2 stores one record under its id. That
 * thread handles messages one at a time in order, so the startup flush queued by init finishes
 * before any remove or store that trackImpression queues later.
 */
package com.lanbelor.ads.analytics

import app.ads.log.AnalyticsReporter
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.renrafen.lib.config.GlobalConfig
import com.google.gson.Gson
import ad.Ad2
import app.ads.tracking.AnalyticsParams

/**
 * Reports ad impression durations. Records that are not sent right away are kept in SharedPreferences
 * and reported when the tracker is created again.
 */
internal class ImpressionDurationTracker {

    private val context = GlobalConfig.getInstance().globalContext
    private val prefs = context.getSharedPreferences("_lib_ad_impression_duration_tracker", Context.MODE_PRIVATE)
    private val handler: Handler

    companion object {
        private var instance: ImpressionDurationTracker? = null

        fun getInstance(): ImpressionDurationTracker {
            // Double-checked creation under the companion lock, so only one HandlerThread and one
            // startup flush are made.
            return instance ?: synchronized(this) {
                instance ?: ImpressionDurationTracker().also {
                    instance = it
                }
            }
        }
    }

    init {
        val thread = HandlerThread("AdImpressionDurationTracker")
        thread.start()
        handler = object : Handler(thread.looper) {
            override fun handleMessage(message: Message) {
                super.handleMessage(message)
                when (message.what) {
                    0 -> { // 上报留存的记录后清空
                        val all = prefs.all
                        if (all != null) {
                            for (entry in all.entries) {
                                // Entries that are not strings are skipped, and a record that
                                // fails to parse is dropped silently but still cleared below.
                                val jsonString = entry.value as? String
                                if (jsonString != null) {
                                    try {
                                        val obj = Gson().fromJson(jsonString, Map::class.java)
                                        val data = if (obj is MutableMap<*, *>) obj else null
                                        data?.also {
                                            // App info is copied in first, so the stored record's
                                            // fields win when a key appears in both.
                                            val extras = HashMap<Any?, Any?>(AnalyticsParams.getAppInfo(context))
                                            for (i in data.entries) {
                                                extras[i.key] = i.value
                                            }
                                            AnalyticsReporter.ins.sendAdLog(context, "_ad_impression_duration", extras)
                                        }
                                    } catch (ignore: Exception) {
                                    }
                                }
                            }
                            if (all.isNotEmpty()) {
                                prefs.edit().clear().commit()
                            }
                        }
                    }
                    1 -> { // 删除一条留存的记录
                        prefs.edit().remove(message.obj.toString()).commit()
                    }
                    2 -> { // 留存一条记录
                        val info = message.obj as ImpressionEventInfo
                        // The JSON is built at this point, so its ad_event_time is the moment of
                        // storage, not the moment of the later send.
                        prefs.edit().putString(info.id, info.toJson()).commit()
                    }
                }
            }
        }
        handler.sendEmptyMessage(0)
    }

    fun trackImpression(ad: Ad2, impressionDuration: Long, sending: Boolean) {
        if (impressionDuration <= 0L) return
        val info = ImpressionEventInfo.create(ad, impressionDuration)
        // When sending, any stored record with the same id is removed first, then the report goes
        // out on the caller's thread with a fresh ad_event_time.
        if (sending) {
            val reportMsg = Message.obtain()
            reportMsg.what = 1
            reportMsg.obj = info.id
            handler.sendMessage(reportMsg)
            val extras = HashMap<Any?, Any?>(AnalyticsParams.getAppInfo(context))
            for (i in info.toMap().entries) {
                extras[i.key] = i.value
            }
            AnalyticsReporter.ins.sendAdLog(context, "_ad_impression_duration", extras)
        } else {
            val reportMsg = Message.obtain()
            reportMsg.what = 2
            reportMsg.obj = info
            handler.sendMessage(reportMsg)
        }
    }

}
