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
        // A null list means no scan data and takes the else branch, which clears the adapter.
        val ipAddressList = result as MutableList<String>?
        with(fragment) {
            when {
                ipAddressList != null -> {
                    // The adapter holds this same list, not a copy made here.
                    scanResultAdapter?.results = ipAddressList
                    // Devices found: show the list, hide the search image and stop the animation.
                    if (ipAddressList.isNotEmpty()) {
                        (findCachedViewById(R.id.tvDetectTitle) as TextView).visibility =
                            View.VISIBLE
                        (findCachedViewById(R.id.tvDetectTitle) as TextView).text = getString(
                            2131755129
                        )
                        (findCachedViewById(R.id.btnOpen) as TextView).visibility = View.GONE
                        (findCachedViewById(R.id.recyclerView) as RecyclerView).visibility =
                            View.VISIBLE
                        // 扫描到设备，隐藏扫描动画
                        (findCachedViewById(R.id.ivSearch) as ImageView).visibility =
                            View.GONE
                        stopScanAnimation()
                    } else {
                        // 显示扫描动画和提示文本
                        (findCachedViewById(R.id.tvDetectTitle) as TextView).visibility =
                            View.VISIBLE
                        (findCachedViewById(R.id.tvDetectTitle) as TextView).text = getString(
                            2131755129
                        )
                        (findCachedViewById(R.id.btnOpen) as TextView).visibility = View.GONE
                        (findCachedViewById(R.id.recyclerView) as RecyclerView).visibility =
                            View.GONE
                        (findCachedViewById(R.id.ivSearch) as ImageView).visibility =
                            View.VISIBLE
                        // Empty result: hide the list and keep the scan animation running.
                        startScanAnimation()
                    }
                }

                else -> {
                    // Same view state as an empty list, but existing results are cleared instead
                    // of replaced.
                    scanResultAdapter?.results?.clear()
                    (findCachedViewById(R.id.tvDetectTitle) as TextView).visibility =
                        View.VISIBLE
                    (findCachedViewById(R.id.tvDetectTitle) as TextView).text = getString(
                        2131755129
                    )
                    (findCachedViewById(R.id.btnOpen) as TextView).visibility = View.GONE
                    (findCachedViewById(R.id.recyclerView) as RecyclerView).visibility =
                        View.GONE
                    (findCachedViewById(R.id.ivSearch) as ImageView).visibility =
                        View.VISIBLE
                    startScanAnimation()
                }
            }
            // Runs on every path so the list always reflects the new results.
            scanResultAdapter?.notifyDataSetChanged()
        }
        return Unit
    }
}
