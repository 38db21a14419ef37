/*
 * While auto-scroll is on, scrolls the drag helper's RecyclerView by a capped step each animation
 * frame. After each step it extends the drag selection to the last touch point, and it reposts
 * itself until isAutoScrolling turns false.
 */
package h0

import androidx.core.view.ViewCompat
import com.obdator.share.widget.DragSelectTouchHelper
import kotlin.math.max
import kotlin.math.min

/**
 * 自动滚动任务
 */
class AutoScrollRunnable(
    private val dragHelper: DragSelectTouchHelper
) : Runnable {

    override fun run() {
        with(dragHelper) {
            if (isAutoScrolling) {
                // scrollDistance is clamped to ±maxScrollStep: with a cap of 20, a distance of 50
                // scrolls 20, -8 scrolls -8 and -50 scrolls -20.
                val hStep = if (scrollDistance > 0) min(scrollDistance, maxScrollStep) else max(scrollDistance, -maxScrollStep)
                rv!!.scrollBy(0, hStep)
                // The selection is updated only once both touch coordinates have been recorded.
                if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
                    updateSelectedRange(rv, lastX, lastY)
                }
                ViewCompat.postOnAnimation(rv!!, this@AutoScrollRunnable)
            }
        }
    }
}
