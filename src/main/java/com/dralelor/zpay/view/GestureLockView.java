/*
 * Touches select the points whose radius they fall within and extend a Path through them. moveX
 * and moveY draw the trailing line from the last point to the finger. On lift, finishGesture
 * blocks touch, builds the key string, compares its MD5 with firstKey and notifies the handler.
 * GestureResetTask clears the pad, either at once or after a timer. Static accessors give outside
 * classes the points, the selection, the path, the move position and the touch flag.
 */
package com.dralelor.zpay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FingerprintDialog;
import unnamed.GestureLockHandler;
import unnamed.GestureResetTask;
import unnamed.LockPoint;

/**
 * The 3x3 gesture pattern pad. A pattern is the indexes (0-8, row by row) of the points the
 * finger passes, in order. When the finger lifts, the listener gets whether the pattern's MD5
 * equals the first key, and the pattern. Then the pad clears at once when it can continue, else
 * it shows the pattern (red when the result is false) for a second (resetPath).
 */
public class GestureLockView extends View {

    private final LockPoint[] points = new LockPoint[9];
    /**
     * Selection order is the pattern.
     */
    private final List<LockPoint> selectedPoints = new CopyOnWriteArrayList<LockPoint>();
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0,0 means there is no finger position, and onDraw then skips the trailing line.
     */
    private int moveX;
    private int moveY;
    /**
     * Set false when a pattern is finished. Only setTouchEnabled sets it back.
     */
    private boolean touchEnabled = true;
    private boolean canContinue;
    /**
     * Starts true, and each new touch resets it to true.
     */
    private boolean result = true;
    private String firstKey;
    private GestureLockHandler listener;
    private Timer timer;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index i is row i/3, column i%3. For example, 5 is row 1, column 2.
        for (int i = 0; i < 9; i++) {
            points[i] = new LockPoint(this);
            points[i].index = i;
        }
        // A 4 dp line width, converted to pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public static void setMoveX(GestureLockView view, int x) {
        view.moveX = x;
    }

    public static void setMoveY(GestureLockView view, int y) {
        view.moveY = y;
    }

    public static List<LockPoint> getSelectedPoints(GestureLockView view) {
        return view.selectedPoints;
    }

    public static Path getPath(GestureLockView view) {
        return view.path;
    }

    public static void setTouchEnabled(GestureLockView view, boolean enabled) {
        view.touchEnabled = enabled;
    }

    public static LockPoint[] getPoints(GestureLockView view) {
        return view.points;
    }

    /** The MD5 (FingerprintDialog.md5) of the pattern a drawn one must match; "" or null: none. */
    public void setFirstKey(String key) {
        firstKey = key;
    }

    public void setOnGestureFinishListener(GestureLockHandler handler) {
        listener = handler;
    }

    /** false shows the pattern on the pad as wrong. */
    public void setResult(boolean matched) {
        result = matched;
        invalidate();
    }

    /** true: the pad clears as soon as a pattern is reported, ready for the next one. */
    public void setCanContinue(boolean canContinue) {
        this.canContinue = canContinue;
    }

    /** Clears the pad after a second, leaving the pattern shown until then. */
    public void resetPath() {
        if (timer != null) {
            timer.cancel();
        }
        // Any earlier timer is cancelled first, so only the newest delayed clear is pending.
        timer = new Timer(true);
        // The task runs on the timer's own thread after 1000 ms.
        timer.schedule(new GestureResetTask(this), 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending delayed clear is cancelled and the clear is done at once, so the pad does not
        // keep a pattern.
        if (timer != null) {
            timer.cancel();
            timer = null;
            new GestureResetTask(this).run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is square, taking the smaller allowed size. For example, 1080x1500 gives 1080.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 900 px view gives cell 300, and point 4 sits at (450,450) with radius 75.
        float cell = Math.min(w, h) / 3f;
        for (int i = 0; i < 9; i++) {
            points[i].x = cell * (i % 3) + cell / 2;
            points[i].y = cell * (i / 3) + cell / 2;
            points[i].radius = cell / 4;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // Returning true still consumes the events while touch is disabled.
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch drops any pending delayed clear and clears the pad now, so the old
                // pattern never mixes with the new one.
                if (timer != null) {
                    timer.cancel();
                }
                new GestureResetTask(this).run();
                result = true;
                select(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) x;
                moveY = (int) y;
                select(x, y);
                break;
            case MotionEvent.ACTION_UP:
                moveX = 0;
                moveY = 0;
                // A lift with no point selected reports nothing and leaves touch enabled.
                if (!selectedPoints.isEmpty()) {
                    finishGesture();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void select(float x, float y) {
        for (LockPoint point : points) {
            // A point already selected is skipped, so a pattern never repeats a point. The finger
            // can pass between points without selecting them.
            if (!point.selected && Math.hypot(x - point.x, y - point.y) <= point.radius) {
                point.selected = true;
                if (selectedPoints.isEmpty()) {
                    // The first point starts the path, and each later one adds a straight segment
                    // from the previous point.
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
                selectedPoints.add(point);
            }
        }
    }

    private void finishGesture() {
        // Blocks further input until touch is enabled again.
        touchEnabled = false;
        StringBuilder key = new StringBuilder();
        for (LockPoint point : selectedPoints) {
            // Example: the top row and then the centre give the key "0124".
            key.append(point.index);
        }
        // An empty or null firstKey gives false whatever was drawn.
        result = !TextUtils.isEmpty(firstKey) && FingerprintDialog.md5(key.toString()).equals(firstKey);
        if (listener != null) {
            listener.handleGesture(result, key.toString());
        }
        // With canContinue the pad is cleared before the redraw below, so the result colour never
        // shows.
        if (canContinue) {
            new GestureResetTask(this).run();
        } else {
            resetPath();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Selected rings, the path and the dots share one colour chosen by result.
        int color = result ? 0xFF2E7BD6 : 0xFFE53935;
        paint.setStyle(Paint.Style.STROKE);
        for (LockPoint point : points) {
            paint.setColor(point.selected ? color : 0xFFBDBDBD);
            canvas.drawCircle(point.x, point.y, point.radius, paint);
        }
        paint.setColor(color);
        canvas.drawPath(path, paint);
        // The trailing line is drawn only while a move position is set.
        if (!selectedPoints.isEmpty() && (moveX != 0 || moveY != 0)) {
            LockPoint last = selectedPoints.get(selectedPoints.size() - 1);
            canvas.drawLine(last.x, last.y, moveX, moveY, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (LockPoint point : selectedPoints) {
            // A filled dot a third of the ring's radius marks each selected point.
            canvas.drawCircle(point.x, point.y, point.radius / 3, paint);
        }
    }
}
