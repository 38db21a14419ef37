/*
 * Takes one of two roles chosen by type. With type 1 it pools up to 20 PoolItem objects, reusing
 * released ones before creating new ones. Otherwise it holds the application Context and opens the
 * subclass's preferences file.
 */
package j

import android.content.Context
import android.content.SharedPreferences
import g1.PoolConfig
import n0.PoolItem
import app.util2.AppUtils
import java.util.ArrayDeque
import java.util.Queue

abstract class PoolBase(type: Int) {
    // type 为 1 时是对象池队列，否则是应用的 Context
    val pool: Any

    init {
        if (type != 1) {
            pool = AppUtils.appContext
        } else {
            // 值未使用
            PoolConfig.chars
            pool = ArrayDeque<PoolItem>(20)
        }
    }

    /**
     * Returns a queued item when there is one, and otherwise a new one from createItem.
     */
    fun acquire(): PoolItem {
        val info = (pool as Queue<PoolItem>).poll()
        return info ?: createItem()
    }

    fun release(item: PoolItem) {
        val queue = pool as Queue<PoolItem>
        // Once 20 items are queued, further released items are dropped.
        if (queue.size < 20) {
            queue.offer(item)
        }
    }

    val prefs: SharedPreferences
        get() = (pool as Context).getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    abstract fun createItem(): PoolItem
    abstract val prefsName: String
}
