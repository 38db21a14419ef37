/*
 * Gives an ImageView pinch-zoom and pan by taking over its touch and layout-change listeners. A
 * size change or new scale type rebuilds the fit and resets the user's zoom. Any change to
 * suppMatrix must be followed by applyMatrix, which pulls the image back inside the view, records
 * the edge flags and sets the image matrix. Each touch goes to the pinch detector, then the drag
 * handler, then the tap detector.
 */
package gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Pinch-zoom and pan for an ImageView. The base matrix fits the drawable to the view by the chosen
 * scale type; suppMatrix holds the user's zoom and pan; the view draws their product with
 * ScaleType.MATRIX. Drags, flings and pinches come from TouchGestureHandler, a tap is passed on as
 * the view's click.
 */
public class ZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * Pinches may go below this, but lifting the fingers under it resets suppMatrix to identity.
     */
    public static final float MIN_SCALE = 1.0f;
    /**
     * Zoom-in stops once this is reached, but one step can pass it: scale 2.9 times a 1.2 step
     * gives 3.48.
     */
    public static final float MAX_SCALE = 3.0f;

    public final ImageView imageView;
    public final TouchGestureHandler gestureHandler;
    /**
     * Public so the pinch listener and the fling can post to it; each of them calls applyMatrix
     * after.
     */
    public final Matrix suppMatrix = new Matrix();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector tapDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public FlingRunnable flingRunnable;

    /** Image edge at the view's edge: 0 left/top, 1 right/bottom, 2 both (fits), -1 neither. */
    public int horizontalEdge = 2;
    public int verticalEdge = 2;
    public boolean topEdgeReached;
    public boolean bottomEdgeReached;
    /** The parent (the pager) may take a drag that pushes past an image edge. */
    public boolean allowParentIntercept = true;
    /** Set when the last touch event started neither a drag nor a pinch. */
    public boolean blockParentIntercept;
    /** The shown image is taller than the view, so vertical drags scroll it. */
    public boolean parentScrollsVertically;
    /** Direction of the current drag, from its down point. */
    public boolean horizontalParentIntercept;
    /**
     * Always the opposite of horizontalParentIntercept, so equal movement on both axes counts as
     * vertical.
     */
    public boolean verticalParentIntercept;
    private float downX;
    private float downY;

    /**
     * Replaces any touch listener the view already had, so the view's click listener is reached
     * only through the tap detector.
     */
    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureHandler = new TouchGestureHandler(imageView.getContext(), new AttacherListener(this));
        tapDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return imageView.performClick();
                    }
                });
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Null and MATRIX are ignored, and so is the current type, which would otherwise drop the
        // zoom through update.
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    /**
     * Scale of the user's zoom alone, 1 meaning the fitted size: the length of the matrix's first
     * column, so a zoom of 2 gives sqrt(2*2 + 0*0) = 2.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /** Refits a new drawable or view size and drops the user's zoom and pan. */
    public void update() {
        final Drawable drawable = imageView.getDrawable();
        final float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        final float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Without a drawable or a laid-out size, both matrices keep their old values.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        final float width = drawable.getIntrinsicWidth();
        final float height = drawable.getIntrinsicHeight();
        baseMatrix.reset();
        // A 200x100 drawable in a 400x400 view gives widthScale 2 and heightScale 4.
        final float widthScale = viewWidth / width;
        final float heightScale = viewHeight / height;
        if (scaleType == ImageView.ScaleType.CENTER) {
            baseMatrix.postTranslate((viewWidth - width) / 2f, (viewHeight - height) / 2f);
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // Cover the view: with the numbers above, the scale is 4, the image 800x400, moved by
            // (-200, 0).
            final float scale = Math.max(widthScale, heightScale);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        } else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            // Never enlarge: there min(1, 2) = 1, so the image keeps 200x100 and moves to (100,
            // 150).
            final float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        } else {
            // The remaining types map to ScaleToFit; FIT_XY scales each axis on its own, and
            // FIT_CENTER centres.
            final Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                    : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL
                    : Matrix.ScaleToFit.CENTER;
            baseMatrix.setRectToRect(new RectF(0, 0, width, height), new RectF(0, 0, viewWidth, viewHeight), fit);
        }
        suppMatrix.reset();
        applyMatrix();
    }

    /** Keeps the image within the view's bounds and draws it. */
    public void applyMatrix() {
        if (checkMatrixBounds()) {
            imageView.setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * Applies the bounds correction first, then returns one shared RectF that every call
     * overwrites, or null without a drawable.
     */
    public RectF getDisplayRect() {
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        // postConcat applies suppMatrix after baseMatrix, so the user's zoom and pan act in view
        // coordinates on the already fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect(Matrix matrix) {
        final Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * A side smaller than the view is centred; a larger one may not leave a gap at either edge.
     * Records which edges the image touches.
     */
    private boolean checkMatrixBounds() {
        final RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return false;
        }
        final float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        final float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float deltaX = 0;
        float deltaY = 0;
        // A side that fits is centred: view height 400, image height 300 with top 20 gives deltaY
        // = 50 - 20 = 30.
        if (rect.height() <= viewHeight) {
            deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            verticalEdge = 2;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
            verticalEdge = 0;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
            verticalEdge = 1;
        } else {
            verticalEdge = -1;
        }
        if (rect.width() <= viewWidth) {
            deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            horizontalEdge = 2;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            horizontalEdge = 0;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            horizontalEdge = 1;
        } else {
            horizontalEdge = -1;
        }
        parentScrollsVertically = rect.height() > viewHeight;
        // The correction goes into suppMatrix, so later gestures start from the corrected pan; a
        // translation leaves getScale unchanged.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                final ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // forceFinished makes the next run of the fling return without posting itself
                // again.
                if (flingRunnable != null) {
                    flingRunnable.scroller.forceFinished(true);
                    flingRunnable = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction comes from total movement since the finger went down: dx 30, dy 10 is
                // horizontal.
                horizontalParentIntercept = Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY);
                verticalParentIntercept = !horizontalParentIntercept;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pinch that ended below the fitted size snaps back to it, dropping any pan too.
                if (getScale() < MIN_SCALE) {
                    suppMatrix.reset();
                    applyMatrix();
                }
                break;
        }
        // Read before the detectors see the event, so a pinch or drag that ends on it still counts
        // as active.
        final boolean wasScaling = gestureHandler.scaleDetector.isInProgress();
        final boolean wasDragging = gestureHandler.dragging;
        try {
            gestureHandler.scaleDetector.onTouchEvent(ev);
            gestureHandler.onTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
            // A pointer index can vanish between events during multi-touch.
        }
        // True only when no pinch or drag was running before or after this event.
        blockParentIntercept = !wasScaling && !gestureHandler.scaleDetector.isInProgress()
                && !wasDragging && !gestureHandler.dragging;
        tapDetector.onTouchEvent(ev);
        // Always consumed, so the view's own touch handling never runs while a drawable is set.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a size change refits; a move without resizing keeps the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }

    /** Moves the image along an OverScroller fling, one step per animation frame. */
    public class FlingRunnable implements Runnable {
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public void run() {
            if (scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            final int newX = scroller.getCurrX();
            final int newY = scroller.getCurrY();
            // The image moves opposite to the scroller: its x rising by 10 moves the image 10
            // pixels left.
            suppMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            // Kept as the base for the next frame's delta.
            currentX = newX;
            currentY = newY;
            imageView.postOnAnimation(this);
        }
    }
}
