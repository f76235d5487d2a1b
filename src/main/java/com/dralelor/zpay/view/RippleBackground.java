/*
 * Shows three rings behind the layout's content that grow to four times their size and fade, each
 * starting a third of a cycle after the one before. The constructor builds the rings and a single
 * AnimatorSet holding their nine animators. start and stop show or hide the rings and run or end
 * that set; the running flag makes repeated calls do nothing. getRadius and getPaint expose the
 * shared paint and radius.
 */
package com.dralelor.zpay.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.RippleView;

/**
 * Rings that grow from the middle and fade while the sound page listens.
 */
public class RippleBackground extends RelativeLayout {
	private static final int RIPPLES = 3;
	private static final int DURATION = 3000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private final List<RippleView> ripples = new ArrayList<RippleView>();
	private final AnimatorSet animators = new AnimatorSet();
	private boolean running;

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 2 dp in pixels, e.g. 6 px at density 3.
		radius = 2 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.argb(96, 46, 123, 214));
		int size = (int) (64 * getResources().getDisplayMetrics().density);
		List<Animator> list = new ArrayList<Animator>();
		for (int i = 0; i < RIPPLES; i++) {
			RippleView ripple = new RippleView(this, context);
			LayoutParams params = new LayoutParams(size, size);
			params.addRule(CENTER_IN_PARENT);
			// Index 0 puts each ring beneath any children added earlier.
			addView(ripple, 0, params);
			ripples.add(ripple);
			for (String property : new String[] { "scaleX", "scaleY", "alpha" }) {
				ObjectAnimator animator = "alpha".equals(property) ? ObjectAnimator.ofFloat(ripple, property, 1f, 0f)
						: ObjectAnimator.ofFloat(ripple, property, 1f, 4f);
				animator.setRepeatCount(ValueAnimator.INFINITE);
				// Gives delays of 0, 1000 and 2000 ms, spacing the three rings evenly over the
				// 3000 ms cycle.
				animator.setStartDelay(i * DURATION / RIPPLES);
				animator.setDuration(DURATION);
				list.add(animator);
			}
		}
		animators.playTogether(list);
	}

	public void start() {
		if (!running) {
			for (RippleView ripple : ripples) {
				ripple.setVisibility(VISIBLE);
			}
			animators.start();
			running = true;
		}
	}

	public void stop() {
		if (running) {
			// Ending moves every animator to its final values before the rings are hidden.
			animators.end();
			for (RippleView ripple : ripples) {
				ripple.setVisibility(INVISIBLE);
			}
			running = false;
		}
	}

	public boolean isRunning() {
		return running;
	}

	public static float getRadius(RippleBackground background) {
		return background.radius;
	}

	public static Paint getPaint(RippleBackground background) {
		return background.paint;
	}
}
