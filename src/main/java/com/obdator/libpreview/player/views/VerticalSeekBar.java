/*
 * Turns a horizontal seek bar upright by swapping width and height when measuring and resizing,
 * and by rotating the canvas before drawing. Touches map the finger's vertical position to
 * progress, with the top at the maximum and the bottom at zero.
 */
package com.obdator.libpreview.player.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {
    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas c) {
        // Rotating by -90 degrees and then shifting by minus the height maps superclass point (x,
        // 0) to (0, height - x), so the track runs from bottom to top.
        c.rotate(-90.0F);
        c.translate((float)(-this.getHeight()), 0.0F);
        super.onDraw(c);
    }

    public synchronized void setProgressAndThumb(int progress) {
        // max - (max - progress) reduces to progress, so with max 100 and progress 30 the bar is
        // set to 30.
        this.setProgress(this.getMax() - (this.getMax() - progress));
        // Re-runs size handling with the current size, which the override below swaps before
        // passing to the superclass.
        this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped and then swaps the result, so the superclass's
        // horizontal size is laid on its side.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Hands the superclass swapped sizes so it lays its track out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; they fall through into default,
        // so every event returns true and is consumed.
        switch (action) {
            case 0:
            case 1:
            case 2:
                int i = this.getMax();
                float f = (float)this.getMax();
                // Progress falls as y grows: with max 100 and height 400, y 100 gives 100 - 25 =
                // 75, y 0 gives 100 and y 400 gives 0.
                int progress = i - (int)(f * event.getY() / (float)this.getHeight());
                this.setProgressAndThumb(progress);
                this.getProgress();
                this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
            default:
                return true;
        }
    }
}
