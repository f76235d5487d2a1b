/*
 * A RelativeLayout that always measures as a square, with each side equal to the width it is
 * given; the height the parent offers is ignored.
 */
package com.dralelor.zpay.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout{

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with 0 returns the spec size for AT_MOST and EXACTLY but 0 for
		// UNSPECIFIED, so an unbounded width yields a 0 by 0 layout; a 300 px width gives 300 by
		// 300.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

		int childWidthSize= getMeasuredWidth();
		int childHeightSize= getMeasuredHeight();

		// 以测得的宽度同时作为宽和高，保持正方形
		heightMeasureSpec=MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

		widthMeasureSpec = heightMeasureSpec;

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
