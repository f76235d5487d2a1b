package com.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QR scanner library's viewfinder: a frame in the middle of the view and the
 * points of a code seen so far.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint();
    private final List<ResultPoint> points = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (points) {
            points.add(point);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.GREEN);
        canvas.drawRect(left, top, left + side, top + side, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        synchronized (points) {
            // Points are never cleared, so every point reported since the view was made stays
            // drawn; the library's viewfinder keeps only recent ones.
            for (ResultPoint point : points) {
                canvas.drawCircle(point.getX(), point.getY(), 6, paint);
            }
        }
    }
}
