/*
 * Builds the common card-detail screen and then hands it to a subclass. onCreate hides the title
 * bar, inflates one fixed layout, binds the header, amount, bottom bar, confirm row, switch and
 * pager views, and seeds the page list with two inflated pages. Only after all of that does it
 * call the subclass's initViews. Clicks on the confirm row and the switch both reach onClick, but
 * only the confirm row is routed on, to the subclass's onConfirmClick.
 */
package com.dralelor.zpay.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.view.CircleIndicator;
import com.dralelor.zpay.view.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.FinishOnClickListener2;
import unnamed.PhoneUtil;

public abstract class BaseCardDetailActivity extends BaseNetActivity implements View.OnClickListener{
	public TextView titleView;
	private ImageButton backButton;
	public TextView subtitleView;
	public TextView amountView;
	public RelativeLayout bottomLayout;
	private RelativeLayout confirmLayout;
	public SwitchButton switchButton;
	public ViewPager viewPager;
	public CircleIndicator indicator;
	public RelativeLayout pagerContainer;
	/**
	 * Raw list of pager pages; by the time initViews runs it holds two separate inflations of the
	 * same page layout.
	 */
	public List pageViews;
	private LayoutInflater inflater;
	private List emptyList;
	/**
	 * Same object as this, kept as a field so inner code can refer to the activity.
	 */
	public BaseCardDetailActivity activity;

	public abstract void initViews();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because a window feature cannot be
		// requested once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.new_base_card_detail);

		viewPager = (ViewPager)findViewById(R.id.view_pager);
		indicator = (CircleIndicator)findViewById(R.id.indicator);
		pagerContainer = (RelativeLayout)findViewById(R.id.pager_container);

		// Keeps up to three pages on each side of the current one alive off screen, and spaces
		// pages by 20 dp converted to pixels for this device.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(PhoneUtil.dpToPx(this, 20.0F));
		

		titleView = (TextView)findViewById(R.id.title_text);
		subtitleView = (TextView)findViewById(R.id.subtitle_text);
		amountView = (TextView)findViewById(R.id.amount_text);
		backButton = (ImageButton)findViewById(R.id.title_button_left);
		confirmLayout = (RelativeLayout)findViewById(R.id.confirm_layout);
		bottomLayout = (RelativeLayout)findViewById(R.id.bottom_layout);
		switchButton = (SwitchButton)findViewById(R.id.switchButton);
		confirmLayout.setOnClickListener(this);
		switchButton.setOnClickListener(this);
		backButton.setOnClickListener(new FinishOnClickListener2(this));
		// The null checks keep any list or inflater already created; otherwise fresh ones are made
		// here.
		if (pageViews == null) pageViews = new ArrayList();
		if (emptyList == null) emptyList = new ArrayList();
		if (inflater == null) inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.new_loop_page_one, null);
		View view2 = inflater.inflate(R.layout.new_loop_page_one, null);
		pageViews.add(view);
		pageViews.add(view2);
		// Called last so every field above is bound and the two pages are in pageViews before the
		// subclass uses them.
		initViews();
	}
	public abstract void onConfirmClick();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_layout:
			onConfirmClick();
			break;

		default:
			break;
		}
	}

}
