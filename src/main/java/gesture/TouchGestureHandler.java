/*
 * Turns raw touch events on a zoomable image into one-finger panning and flings, and decides when
 * the parent view may intercept the drag. Fields carry state between events: the active pointer,
 * the last position, the drag flag and a VelocityTracker. Events must therefore arrive in stream
 * order: DOWN obtains the tracker and UP or CANCEL recycle it. Panning and flinging act directly
 * on the ZoomAttacher reached through the callback.
 */
package gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public final class TouchGestureHandler {
    /**
     * The constructor only accepts an AttacherListener, so the casts below hold.
     */
    public final GestureCallback callback;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Minimum release speed in pixels per second that counts as a fling, scaled for screen
     * density.
     */
    public final float minFlingVelocity;
    /**
     * Distance in pixels a finger must travel from the down point before the movement counts as a
     * drag.
     */
    public final float touchSlop;
    public float lastX;
    public float lastY;
    public VelocityTracker velocityTracker;
    public boolean dragging;
    /**
     * Recomputed from pointerId at the end of every event; a pointerId of -1 means there is no
     * active pointer.
     */
    public int pointerIndex = 0;
    public int pointerId = -1;

    public TouchGestureHandler(Context context, AttacherListener callback) {
        final ViewConfiguration config = ViewConfiguration.get(context);
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.touchSlop = config.getScaledTouchSlop();
        this.callback = callback;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    public final void onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                this.pointerId = event.getPointerId(0);
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                }
                // pointerIndex comes from the previous event and can be stale or -1, so a failed
                // lookup falls back to the first pointer's coordinates.
                try {
                    this.lastX = event.getX(this.pointerIndex);
                } catch (Exception ignored) {
                    this.lastX = event.getX();
                }
                try {
                    this.lastY = event.getY(this.pointerIndex);
                } catch (Exception ignored) {
                    this.lastY = event.getY();
                }
                this.dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x;
                float y;
                try {
                    x = event.getX(this.pointerIndex);
                } catch (Exception e) {
                    x = event.getX();
                }
                try {
                    y = event.getY(this.pointerIndex);
                } catch (Exception e) {
                    y = event.getY();
                }
                // lastX and lastY only advance once dragging, so before the slop is crossed dx and
                // dy are measured from the down point. With a slop of 8 and three 3 px moves the
                // distance goes 3, 6, 9, and the third move pans the full 9 px at once.
                final float dx = x - this.lastX;
                final float dy = y - this.lastY;
                if (!this.dragging) {
                    this.dragging = Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
                }
                if (this.dragging) {
                    final ZoomAttacher attacher = ((AttacherListener) this.callback).attacher;
                    // While a pinch is in progress the position below still updates, so panning
                    // resumes from the current finger position.
                    if (!attacher.gestureHandler.scaleDetector.isInProgress()) {
                        attacher.suppMatrix.postTranslate(dx, dy);
                        attacher.applyMatrix();
                        // Recomputed on every pan, and set only while the scale is not 1.
                        attacher.topEdgeReached = attacher.verticalEdge == 0 && attacher.getScale() != 1.0f;
                        attacher.bottomEdgeReached = attacher.verticalEdge == 1 && attacher.getScale() != 1.0f;
                        if (attacher.horizontalEdge == 0) {
                            attacher.getScale();
                        }
                        if (attacher.horizontalEdge == 1) {
                            attacher.getScale();
                        }
                        // Decide whether the parent may take over the drag at the image edges
                        final ViewParent parent = attacher.imageView.getParent();
                        // Passing false to requestDisallowInterceptTouchEvent lets the parent take
                        // over the drag; passing true keeps the events with the image.
                        if (parent != null) {
                            // When interception is not allowed, a pinch runs or blocking is set,
                            // the parent is released only for horizontal edge 2 with a vertically
                            // scrolling parent; every other case disallows it.
                            if (attacher.allowParentIntercept && !attacher.gestureHandler.scaleDetector.isInProgress()
                                    && !attacher.blockParentIntercept) {
                                final int horizontalEdge = attacher.horizontalEdge;
                                // The parent is released when the horizontal edge fits the drag
                                // direction: edge 0 with dx >= 0, edge 1 with dx <= 0, or edge 2
                                // when the parent does not scroll vertically. Each case also needs
                                // horizontalParentIntercept.
                                if (horizontalEdge == 2 && !attacher.parentScrollsVertically && attacher.horizontalParentIntercept
                                        || horizontalEdge == 0 && dx >= 0.0f && attacher.horizontalParentIntercept
                                        || horizontalEdge == 1 && dx <= -0.0f && attacher.horizontalParentIntercept) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                } else {
                                    // Otherwise dy and the vertical state decide in the same way;
                                    // if no case matches, no request is made and the last one
                                    // stands.
                                    final int verticalEdge = attacher.verticalEdge;
                                    if (verticalEdge == 2 && attacher.verticalParentIntercept
                                            || attacher.topEdgeReached && dy > 0.0f && attacher.verticalParentIntercept
                                            || attacher.bottomEdgeReached && dy < 0.0f && attacher.verticalParentIntercept) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    } else if (attacher.parentScrollsVertically
                                            && (verticalEdge == 0 && dy > 0.0f && attacher.verticalParentIntercept
                                            || verticalEdge == 1 && dy < 0.0f && attacher.verticalParentIntercept)) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            } else if (attacher.horizontalEdge == 2 && attacher.parentScrollsVertically
                                    && attacher.horizontalParentIntercept) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            } else {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                    this.lastX = x;
                    this.lastY = y;
                    // Movement reaches the tracker only while dragging, so the fling speed
                    // reflects the drag itself.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                this.pointerId = -1;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.pointerId = -1;
                if (this.dragging && this.velocityTracker != null) {
                    try {
                        this.lastX = event.getX(this.pointerIndex);
                    } catch (Exception e) {
                        this.lastX = event.getX();
                    }
                    try {
                        this.lastY = event.getY(this.pointerIndex);
                    } catch (Exception e) {
                        this.lastY = event.getY();
                    }
                    this.velocityTracker.addMovement(event);
                    // A unit of 1000 gives pixels per second, matching minFlingVelocity; the
                    // faster axis must reach that minimum.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    final float vX = this.velocityTracker.getXVelocity();
                    final float vY = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
                        final ZoomAttacher attacher = ((AttacherListener) this.callback).attacher;
                        final ZoomAttacher.FlingRunnable flingRunnable =
                                attacher.new FlingRunnable(attacher.imageView.getContext());
                        attacher.flingRunnable = flingRunnable;
                        final View view = attacher.imageView;
                        final int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                        final int viewHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
                        // Negated because the scroller works on offsets: startX is -rect.left, so
                        // a rightward finger velocity must shrink the offset.
                        final int velocityX = (int) -vX;
                        final int velocityY = (int) -vY;
                        final RectF rect = attacher.getDisplayRect();
                        if (rect != null) {
                            final int startX = Math.round(-rect.left);
                            int maxX;
                            int minX;
                            // With rect.left -100, content width 1500 and view width 1000, startX
                            // is 100 and the range is 0 to 500. When the content fits the view,
                            // min and max both equal startX, which pins that axis.
                            if (viewWidth < rect.width()) {
                                maxX = Math.round(rect.width() - viewWidth);
                                minX = 0;
                            } else {
                                maxX = startX;
                                minX = maxX;
                            }
                            final int startY = Math.round(-rect.top);
                            int maxY;
                            int minY;
                            if (viewHeight < rect.height()) {
                                maxY = Math.round(rect.height() - viewHeight);
                                minY = 0;
                            } else {
                                maxY = startY;
                                minY = maxY;
                            }
                            flingRunnable.currentX = startX;
                            flingRunnable.currentY = startY;
                            if (startX != maxX || startY != maxY) {
                                flingRunnable.scroller.fling(startX, startY, velocityX, velocityY,
                                        minX, maxX, minY, maxY, 0, 0);
                            }
                        }
                        // Runs the fling from the view's message queue after this event is
                        // handled.
                        view.post(attacher.flingRunnable);
                    }
                }
                // Recycled after every UP, whether or not a fling started, so the next DOWN
                // obtains a new tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == this.pointerId) {
                    // If the active finger lifts, another pointer takes over and the position
                    // resets to it, so the next move does not jump. Lifting index 0 hands over to
                    // index 1, and lifting any other index hands over to index 0.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    this.pointerId = event.getPointerId(newPointerIndex);
                    this.lastX = event.getX(newPointerIndex);
                    this.lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }
        // With no active pointer this looks up id 0. findPointerIndex gives -1 for an absent id,
        // and the try/catch reads above then fall back to the first pointer.
        this.pointerIndex =
                event.findPointerIndex(this.pointerId != -1 ? this.pointerId : 0);
    }
}
