/*
 * Turns a BLE scan result, a nullable list of address strings, into the join screen's device list
 * and scan indicator. A non-empty list shows the list and stops the scan animation. An empty or
 * null result hides the list, shows the search image and restarts the animation. Every path writes
 * the same title text, hides the open button and ends by refreshing the adapter.
 */
package app.transfer.listener

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdator.share.R
import com.obdator.share.ui.fragment.TransferJoinFragment

/**
 * 功能：BLE扫描结果回调，刷新设备列表
 */
class BleScanResultsCallback(
    private val fragment: TransferJoinFragment<*>
) : (Any?) -> Unit {

    override fun invoke(result: Any?): Unit {
        // The cast accepts null, which is handled as its own case below. A non-null list, even an
        // empty one, is handed to the adapter as received.
        val ipAddressList = result as MutableList<String>?
        with(fragment) {
            // There are three outcomes: non-null and non-empty, non-null but empty, and null. For
            // null, the adapter's current items are cleared in place when they are a MutableList,
            // so stale devices disappear.
            when {
                ipAddressList != null -> {
                    scanResultAdapter?.items = ipAddressList
                    if (ipAddressList.isNotEmpty()) {
                        (findViewCached(R.id.tvDetectTitle) as TextView).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.tvDetectTitle) as TextView).text = getString(
                            2131755129
                        )
                        (findViewCached(R.id.btnOpen) as TextView).visibility = View.GONE
                        (findViewCached(R.id.recyclerView) as RecyclerView).visibility =
                            View.VISIBLE
                        // 扫描到设备，隐藏扫描动画
                        (findViewCached(R.id.ivSearch) as ImageView).visibility =
                            View.GONE
                        // The animation stops only once devices are present. For example, a list
                        // with two addresses hides the search image and stops the animation.
                        stopScanAnimation()
                    } else {
                        // 显示扫描动画和提示文本
                        (findViewCached(R.id.tvDetectTitle) as TextView).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.tvDetectTitle) as TextView).text = getString(
                            2131755129
                        )
                        (findViewCached(R.id.btnOpen) as TextView).visibility = View.GONE
                        (findViewCached(R.id.recyclerView) as RecyclerView).visibility =
                            View.GONE
                        (findViewCached(R.id.ivSearch) as ImageView).visibility =
                            View.VISIBLE
                        startScanAnimation()
                    }
                }

                else -> {
                    (scanResultAdapter?.items as? MutableList)?.clear()
                    (findViewCached(R.id.tvDetectTitle) as TextView).visibility =
                        View.VISIBLE
                    (findViewCached(R.id.tvDetectTitle) as TextView).text = getString(
                        2131755129
                    )
                    (findViewCached(R.id.btnOpen) as TextView).visibility = View.GONE
                    (findViewCached(R.id.recyclerView) as RecyclerView).visibility =
                        View.GONE
                    (findViewCached(R.id.ivSearch) as ImageView).visibility =
                        View.VISIBLE
                    startScanAnimation()
                }
            }
            // This runs after every case, including null, so the adapter always redraws from its
            // current items.
            scanResultAdapter?.notifyDataSetChanged()
        }
        return Unit
    }
}
