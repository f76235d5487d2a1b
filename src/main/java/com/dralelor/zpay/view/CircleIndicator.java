/*
 * moveIndicator stores a page position and a fractional offset, then redraws. setViewPager
 * registers a page listener object with the pager. onDraw reads the adapter count on every draw,
 * so the dots follow adapter changes once redrawn. mode starts as SOLO and is read only through
 * getMode.
 */
package com.dralelor.zpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CircleIndicatorPageListener;
import unnamed.IndicatorMode;

/**
 * One circle for each page of a ViewPager; the filled circle follows the page that shows.
 */
public class CircleIndicator extends View {
    private ViewPager viewPager;
    private IndicatorMode mode = IndicatorMode.SOLO;
    private int position;
    private float offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.addOnPageChangeListener(new CircleIndicatorPageListener(this));
        invalidate();
    }

    public static IndicatorMode getMode(CircleIndicator indicator) {
        return indicator.mode;
    }

    public static void moveIndicator(CircleIndicator indicator, int position, float offset) {
        indicator.position = position;
        indicator.offset = offset;
        indicator.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager or no adapter the count is 0: no dim circles are drawn, but the filled one
        // still is.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        // Centres are two diameters apart. Example: a height of 40 gives radius 10 and step 40,
        // and with width 200 and 3 pages, left = (200 - 80)/2 = 60, so the centres are 60, 100 and
        // 140.
        float step = radius * 4;
        float left = (getWidth() - step * (count - 1)) / 2f;
        paint.setColor(Color.argb(128, 255, 255, 255));
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, getHeight() / 2f, radius, paint);
        }
        paint.setColor(Color.WHITE);
        // An offset of 0.5 between pages 0 and 1 puts the filled circle halfway, at 80 in that
        // example.
        canvas.drawCircle(left + (position + offset) * step, getHeight() / 2f, radius, paint);
    }
}
