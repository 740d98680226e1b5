/*
 * Hosts one ImageView that shows a MaterialProgressDrawable on a light circular background, sized
 * from screen density. The constructor calls init, which computes size and strokeWidth, builds the
 * child and then sets the view visible, which starts the drawable. Measuring fixes the child at
 * size square and this view at size plus strokeWidth, and layout centres the child horizontally at
 * the top. Hiding the view stops the drawable, and showing it starts it again.
 */
package com.cyteren.jy.widget.materialprogressview;

import materialprogress.MaterialProgressDrawable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

public class MaterialProgressView extends ViewGroup {

  public MaterialProgressDrawable progressDrawable;

  public ImageView imageView;

  public int size;
  public int strokeWidth;

  public MaterialProgressView(Context context, AttributeSet attrs) {
    // init must run here because the measure, layout and visibility overrides all use imageView
    // and progressDrawable.
    super(context, attrs);
    init();
  }

  public void setupChildViews() {
    imageView = new ImageView(getContext());
    progressDrawable = new MaterialProgressDrawable(getContext(), this);
    // light circle background (0xFFFAFAFA)
    progressDrawable.setBackgroundColor(0xFFFAFAFA);
    imageView.setImageDrawable(progressDrawable);
    setColorViewAlpha(255);
    addView(imageView);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    final int width = getMeasuredWidth();
    final int childWidth = imageView.getMeasuredWidth();
    final int childHeight = imageView.getMeasuredHeight();
    // At density 2 the width is 113 and the child is 100, so the child spans from 6 to 106.
    imageView.layout((width / 2 - childWidth / 2), 0, (width / 2 + childWidth / 2),
        childHeight);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    imageView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    // The incoming specs are ignored, so the view always reports this fixed size.
    setMeasuredDimension(size + strokeWidth, size + strokeWidth);
  }

  @Override
  public void setVisibility(int visibility) {
    // Only VISIBLE reaches the else branch and starts the drawable.
    if (visibility == GONE || visibility == INVISIBLE) {
      imageView.clearAnimation();
      progressDrawable.stop();
    } else {
      progressDrawable.start();
    }
    super.setVisibility(visibility);
  }

  public void init() {
    setWillNotDraw(false);
    final float density = getResources().getDisplayMetrics().density;
    size = (int) (50.0F * density);
    // At density 2 this is 13.33, which truncates to 13.
    strokeWidth = (int) (density * 6.665);
    setupChildViews();
    // This goes through the overridden setVisibility, so the drawable starts animating as soon as
    // the view is constructed.
    setVisibility(View.VISIBLE);
  }

  public void setColorSchemeColors(@ColorInt int... colors) {
    progressDrawable.setColorSchemeColors(colors);
  }

  public void setColorViewAlpha(int alpha) {
    progressDrawable.setAlpha(alpha);
  }
}
