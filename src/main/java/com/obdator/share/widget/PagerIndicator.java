/*
 * Draws a horizontally centred row of dots, one per adapter page, filling the pager's current item
 * with activeColor and the rest with inactiveColor. setViewPager registers the view as a
 * page-change listener, and every scroll callback forces a redraw. Nothing is drawn until a pager
 * is attached, and an attached pager must have an adapter.
 */
package com.obdator.share.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdator.share.R;

import java.util.Objects;

public final class PagerIndicator extends View implements ViewPager.OnPageChangeListener {
  public final int activeColor;
  
  public int currentPage;
  
  public final float dotSize;
  
  public final float dotSpacing;
  
  public final int inactiveColor;
  
  public int lastSelectedPage = -1;
  
  public final Paint paint = new Paint(1);
  
  public ViewPager viewPager;
  
  public PagerIndicator(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PagerIndicator);
    // Colours come from the styleable by index; unset attributes fall back to -1 and 0 as colour
    // ints.
    this.activeColor = typedArray.getColor(0, -1);
    this.inactiveColor = typedArray.getColor(1, 0);
    typedArray.recycle();
    setWillNotDraw(false);
    this.dotSpacing = dpToPx(4.0F);
    this.dotSize = dpToPx(8.0F);
    this.paint.setColor(this.activeColor);
    this.paint.setStrokeWidth(dpToPx(4.0F));
  }
  
  /**
   * Uses the system display metrics and rounds up; at density 1.5, 4 dp gives 6 px and 8 dp gives
   * 12 px.
   */
  public static int dpToPx(float dp) {
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    return (int)Math.ceil((displayMetrics.density * dp));
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    if (this.viewPager == null)
      return; 
    ViewPager viewPager = this.viewPager;
    PagerAdapter pagerAdapter = viewPager.getAdapter();
    Objects.requireNonNull(pagerAdapter);
    int count = pagerAdapter.getCount();
    float spacing = this.dotSpacing;
    float size = this.dotSize;
    // Each dot takes a cell of size plus spacing on both sides. At density 2 (size 16, spacing 8)
    // with 3 pages, the row is 96 px wide and the half-width is 48.
    float halfRowWidth = (spacing * 2.0F + size) * count / 2.0F;
    float halfViewWidth = getWidth() / 2.0F;
    // Shifts the canvas so the row is centred; on a 200 px wide view the example row starts at x =
    // 52.
    canvas.translate(halfViewWidth - halfRowWidth, 0.0F);
    if (this.currentPage != this.viewPager.getCurrentItem())
      this.currentPage = this.viewPager.getCurrentItem(); 
    int index = 0;
    while (index < count) {
      // The centre sits half a dot plus one spacing into its cell: 16, 48 and 80 px for the three
      // example dots.
      float centerX = (this.dotSpacing * 2.0F + this.dotSize) * index + (this.dotSize / 2.0F + this.dotSpacing);
      float centerY;
      if (index == this.viewPager.getCurrentItem()) {
        if (this.lastSelectedPage == -1)
          this.lastSelectedPage = index; 
        this.paint.setColor(this.activeColor);
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, this.dotSize / 2.0F, this.paint);
      } else if (index == this.viewPager.getCurrentItem() || index != this.lastSelectedPage) {
        this.paint.setColor(this.inactiveColor);
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, this.dotSize / 2.0F, this.paint);
      } else {
        this.paint.setColor(this.inactiveColor);
        centerY = getHeight() / 2;
        canvas.drawCircle(centerX, centerY, this.dotSize / 2.0F, this.paint);
        this.lastSelectedPage = -1;
      } 
      index++;
    } 
  }
  
  @Override
  public final void onPageScrollStateChanged(int state) {}
  
  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Invalidates on every scroll step so the dots follow the pager as it moves.
    invalidate();
  }
  
  @Override
  public final void onPageSelected(int position) {}
  
  public final void setViewPager(ViewPager viewPager) {
    // Passing null while attached unregisters the listener and stops drawing.
    if (viewPager == null && this.viewPager != null) {
      this.viewPager.removeOnPageChangeListener(this);
      this.viewPager = null;
    } else {
      this.viewPager = viewPager;
      if (viewPager != null)
        viewPager.addOnPageChangeListener(this); 
    } 
    invalidate();
  }
}
