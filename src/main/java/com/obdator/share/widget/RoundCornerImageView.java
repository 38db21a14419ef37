/*
 * An image view that clips its content to a rounded rectangle, with per-corner radii read from XML
 * and sizes captured in onLayout. It can also draw a tinted mask that covers the bottom part of
 * the view, from a fraction of its height set by setMaskProgress.
 */
package com.obdator.share.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.obdator.share.R;

public class RoundCornerImageView extends AppCompatImageView {
  public int bottomLeftRadius;
  
  public int bottomRightRadius;
  
  public float contentHeight;
  
  public float contentWidth;
  
  public final Path clipPath = new Path();
  
  public boolean maskEnabled;
  
  public float maskProgress;
  
  public final Paint maskPaint = new Paint();
  
  public int topLeftRadius;
  
  public int topRightRadius;
  
  public RoundCornerImageView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
    init(context, attributeSet);
  }
  
  public final void init(Context context, AttributeSet attributeSet) {
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RoundCornerImageView);
    // Index 3 supplies a shared radius; any corner left at 0 takes that value.
    int radius = typedArray.getDimensionPixelOffset(3, 0);
    this.topLeftRadius = typedArray.getDimensionPixelOffset(1, 0);
    this.topRightRadius = typedArray.getDimensionPixelOffset(5, 0);
    this.bottomRightRadius = typedArray.getDimensionPixelOffset(4, 0);
    this.bottomLeftRadius = typedArray.getDimensionPixelOffset(0, 0);
    this.maskEnabled = typedArray.getBoolean(2, false);
    if (this.topLeftRadius == 0)
      this.topLeftRadius = radius; 
    if (this.topRightRadius == 0)
      this.topRightRadius = radius; 
    if (this.bottomRightRadius == 0)
      this.bottomRightRadius = radius; 
    if (this.bottomLeftRadius == 0)
      this.bottomLeftRadius = radius; 
    typedArray.recycle();
    // The mask colour is a fixed ARGB value set once here.
    int color = Color.parseColor("#B3657085");
    this.maskPaint.setColor(color);
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    // Clipping needs room for the larger left and the larger right radius side by side; with
    // corners 10, 20, 30 and 5, the minimum width is 30 + 20 = 50.
    int leftMax = Math.max(this.topLeftRadius, this.bottomLeftRadius);
    int minWidth = leftMax + Math.max(this.topRightRadius, this.bottomRightRadius);
    int topMax = Math.max(this.topLeftRadius, this.topRightRadius);
    int minHeight = topMax + Math.max(this.bottomLeftRadius, this.bottomRightRadius);
    // Only clip when the view is large enough to hold all corner radii
    if (this.contentWidth >= minWidth) {
      // Height must be strictly greater than its minimum, unlike width. Before the first layout
      // both sizes are 0, so nothing is clipped.
      if (this.contentHeight > minHeight) {
        Path path = this.clipPath;
        path.reset();
        float width = this.contentWidth;
        float height = this.contentHeight;
        path.moveTo(this.topLeftRadius, 0.0F);
        path.lineTo(width - this.topRightRadius, 0.0F);
        // Each quadratic curve uses the corner point as its control point, giving a rounded corner
        // that spans the radius on both edges.
        path.quadTo(width, 0.0F, width, this.topRightRadius);
        path.lineTo(width, height - this.bottomRightRadius);
        path.quadTo(width, height, width - this.bottomRightRadius, height);
        path.lineTo(this.bottomLeftRadius, height);
        path.quadTo(0.0F, height, 0.0F, height - this.bottomLeftRadius);
        path.lineTo(0.0F, this.topLeftRadius);
        path.quadTo(0.0F, 0.0F, this.topLeftRadius, 0.0F);
        canvas.clipPath(path);
      } 
    } 
    // The image is drawn after clipping, so it is confined to the rounded path.
    super.onDraw(canvas);
    if (this.maskEnabled) {
      // The mask runs from maskProgress times the height down to the bottom. Progress 0 covers the
      // whole view; with height 200 and progress 0.25 it starts at y = 50.
      float maskTop = getHeight() * this.maskProgress;
      getHeight();
      float right = getWidth();
      float bottom = getHeight();
      // Drawn after the image and still inside the clip, so it sits on top with the top-left
      // radius used for both corner axes.
      canvas.drawRoundRect(0.0F, maskTop, right, bottom, this.topLeftRadius, this.topLeftRadius, this.maskPaint);
    } 
  }
  
  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Cached here because onDraw compares these sizes against the radii.
    this.contentWidth = getWidth();
    this.contentHeight = getHeight();
  }
  
  public void setMaskProgress(float maskProgress) {
    this.maskProgress = maskProgress;
    // postInvalidate lets callers update the progress from a non-UI thread; the value is not
    // clamped.
    postInvalidate();
  }
  
  public RoundCornerImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, 0);
    init(context, attributeSet);
  }
}
