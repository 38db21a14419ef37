package com.obdator.share.widget

import android.view.MotionEvent
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.obdator.share.ui.adapter.BaseTransferTabAdapter
import h0.AutoScrollRunnable
import h0.DragSelectLayoutListener
import kotlin.math.max
import kotlin.math.min

/**
 * Selects a range of list items by dragging from the item where [startSelecting] was called, and
 * scrolls the list while the finger is held near its top or bottom edge. The drag ends when the
 * finger is lifted.
 */
class DragSelectTouchHelper(private val callback: AdvanceCallback<Any?>) : RecyclerView.OnItemTouchListener {

    /**
     * getItemKey must return the same key for the same item across calls, because the pre-drag
     * selection is looked up by key.
     */
    abstract class AdvanceCallback<T>(val mode: Mode) {

        enum class Mode {
            /** The start item is toggled, items in the range take its new state, and items that
             * leave the range get back the state they had before the drag. */
            ToggleAndUndo
        }

        /** Keys of the items that were selected when the drag began. */
        var selectedItems: MutableSet<T>? = null

        abstract fun getItemKey(pos: Int): T

        /**
         * Applies value to the item at pos; the returned Boolean is not read here.
         */
        abstract fun onSelectChange(pos: Int, value: Boolean): Boolean

        open fun onDragSelectEnd() {}
    }

    var rv: RecyclerView? = null

    /**
     * True while autoScrollRunnable is posted; it keeps the runnable from being posted twice.
     */
    var isAutoScrolling = false

    /** Pixels to scroll on the next frame; negative scrolls up. */
    var scrollDistance = 0

    /** Largest scroll of one frame, 16dp. */
    var maxScrollStep = 0

    /** Last pointer position of the drag; Float.MIN_VALUE while none is known. */
    var lastX = Float.MIN_VALUE
    var lastY = Float.MIN_VALUE

    /**
     * A value of 0 or less turns auto scroll off.
     */
    private var autoScrollThreshold = 0
    /**
     * A value of 0 falls back to the RecyclerView's current height.
     */
    private var autoScrollHeight = 0
    /**
     * When false, moves only drive auto scroll and the range stays at the start item.
     */
    private var selectOnDrag = false
    private var isSelecting = false
    /**
     * Both ends are NO_POSITION whenever no drag is active.
     */
    private var startPos = RecyclerView.NO_POSITION
    private var endPos = RecyclerView.NO_POSITION
    /**
     * Every item entering the range gets this state: the opposite of the start item's state before
     * the drag.
     */
    private var newState = true
    private val autoScrollRunnable = AutoScrollRunnable(this)
    private val layoutListener = DragSelectLayoutListener(this)

    /** Distance in pixels from the top or bottom edge within which the list scrolls. */
    fun setAutoScrollThreshold(threshold: Int) {
        autoScrollThreshold = threshold
    }

    fun setSelectOnDrag(enabled: Boolean) {
        selectOnDrag = enabled
    }

    fun setAutoScrollHeight(height: Int) {
        autoScrollHeight = height
    }

    fun onHeightChanged(height: Int) = setAutoScrollHeight(height)

    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Attaching the same view again does nothing, so listeners are never added twice.
        if (rv === recyclerView) return
        rv?.removeOnItemTouchListener(this)
        rv?.removeOnLayoutChangeListener(layoutListener)
        rv = recyclerView
        // Passing null only detaches.
        recyclerView ?: return
        recyclerView.addOnItemTouchListener(this)
        recyclerView.addOnLayoutChangeListener(layoutListener)
        // 16dp in pixels; for example, density 2.75 gives 44.
        maxScrollStep = (16 * recyclerView.resources.displayMetrics.density).toInt()
        autoScrollHeight = recyclerView.height
    }

    fun startSelecting(position: Int) {
        val recyclerView = rv ?: return
        // A second start during a drag, or a position outside the adapter, is ignored.
        if (isSelecting || position !in 0 until (recyclerView.adapter?.itemCount ?: 0)) return
        // The selection state is read from the tab adapter, the only adapter this helper serves.
        val items = (recyclerView.adapter as? BaseTransferTabAdapter<*, *>)?.items2 ?: emptyList()
        // This snapshot is what items leaving the range return to. Other adapters give an empty
        // set, so every item counts as unselected.
        callback.selectedItems = items.indices.filter { items[it].selected }.mapTo(HashSet()) { callback.getItemKey(it) }
        isSelecting = true
        startPos = position
        endPos = position
        newState = !wasSelected(position)
        callback.onSelectChange(position, newState)
    }

    fun stopSelecting() {
        // Calling this again is a no-op, so onDragSelectEnd fires once per drag.
        if (!isSelecting) return
        isSelecting = false
        stopAutoScroll()
        lastX = Float.MIN_VALUE
        lastY = Float.MIN_VALUE
        startPos = RecyclerView.NO_POSITION
        endPos = RecyclerView.NO_POSITION
        callback.onDragSelectEnd()
    }

    /** Extends or shrinks the range from the start item to the item under (x, y). */
    fun updateSelectedRange(recyclerView: RecyclerView?, x: Float, y: Float) {
        if (recyclerView == null || !isSelecting) return
        val child = recyclerView.findChildViewUnder(x, y) ?: return
        val pos = recyclerView.getChildAdapterPosition(child)
        // A move over the same item, or over a gap where no child lies, changes nothing.
        if (pos == RecyclerView.NO_POSITION || pos == endPos) return
        // Example: start 3, end 5, finger on 1. Items 4 and 5 return to their pre-drag state, and
        // 1 and 2 take newState.
        val oldRange = min(startPos, endPos)..max(startPos, endPos)
        val newRange = min(startPos, pos)..max(startPos, pos)
        for (i in oldRange) if (i !in newRange) callback.onSelectChange(i, wasSelected(i))
        for (i in newRange) if (i !in oldRange) callback.onSelectChange(i, newState)
        endPos = pos
    }

    /**
     * With no snapshot, every item counts as unselected before the drag.
     */
    private fun wasSelected(pos: Int) = callback.selectedItems?.contains(callback.getItemKey(pos)) == true

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // RecyclerView does not pass the event that starts the interception to onTouchEvent.
        if (!isSelecting) return false
        onTouchEvent(rv, e)
        // Returning true sends the rest of the gesture to onTouchEvent instead of the item views.
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                lastX = e.x
                lastY = e.y
                if (selectOnDrag) updateSelectedRange(rv, e.x, e.y)
                updateAutoScroll(e.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopSelecting()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun updateAutoScroll(y: Float) {
        val height = if (autoScrollHeight > 0) autoScrollHeight else rv?.height ?: 0
        val threshold = autoScrollThreshold.toFloat()
        // The speed grows with the depth into the edge zone; AutoScrollRunnable caps it.
        scrollDistance = when {
            threshold <= 0f -> 0
            // Speed grows linearly, with at least 1px per frame. Example: threshold 100,
            // maxScrollStep 44, y 25 gives -(75/100*44) = -33.
            y < threshold -> -max(1, ((threshold - y) / threshold * maxScrollStep).toInt())
            // Mirrors the top zone. Example: height 1000, threshold 100, y 950 gives 22.
            y > height - threshold -> max(1, ((y - height + threshold) / threshold * maxScrollStep).toInt())
            else -> 0
        }
        if (scrollDistance != 0) {
            if (!isAutoScrolling) {
                isAutoScrolling = true
                // Posted once per run; later moves only update scrollDistance.
                rv?.let { ViewCompat.postOnAnimation(it, autoScrollRunnable) }
            }
        } else {
            // Leaving the edge zone, or a threshold of 0, ends the run.
            stopAutoScroll()
        }
    }

    private fun stopAutoScroll() {
        if (isAutoScrolling) {
            isAutoScrolling = false
            rv?.removeCallbacks(autoScrollRunnable)
        }
    }
}
