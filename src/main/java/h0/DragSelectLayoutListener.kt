/*
 * Passes the new height of the helper's RecyclerView to onHeightChanged whenever its bounds
 * change. Layouts of other views, or layouts with unchanged bounds, are ignored.
 */
package h0

import android.view.View
import com.obdator.share.widget.DragSelectTouchHelper

class DragSelectLayoutListener(
    private val dragHelper: DragSelectTouchHelper
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Any moving edge counts, so a pure shift also reports the height, even though it is
        // unchanged.
        if (oldLeft != left || oldRight != right || oldTop != top || oldBottom != bottom) {
            with(dragHelper) {
                if (v === rv)
                    onHeightChanged(bottom - top)
            }
        }
    }
}
