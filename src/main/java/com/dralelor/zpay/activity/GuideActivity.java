/*
 * Shows first-run guide pages in a ViewPager unless the key_hasGuide flag is already set, in which
 * case it goes straight to SplashActivity. onCreate first collects five ImageViews from a helper
 * layout into pageViews. It then wires a GuidePagerAdapter, a CircleIndicator and a
 * GuidePageChangeListener, each built on this activity or its pager.
 */
package com.dralelor.zpay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qrcode.scan.R;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.net.common.ZTEPayApplication;
import com.dralelor.zpay.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePageChangeListener;
import unnamed.GuidePagerAdapter;

/**
 * 新手引导页面
 */
public class GuideActivity extends BaseNetActivity {
	public List<ImageView> pageViews;
	private ViewPager viewPager;
	private CircleIndicator indicator;
	private GuidePagerAdapter adapter;
	private static final int[] pageIds = new int[] {
			R.id.guide_page1, R.id.guide_page2,
			R.id.guide_page3, R.id.guide_page4,
			R.id.guide_page5 };

	public GuideActivity() {
		pageViews = new ArrayList<ImageView>();
	}

	public static int[] getPageIds() {
		return pageIds;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, which Android enforces, so this
		// comes ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		SharedPreferences prefs = ZTEPayApplication
				.getInstance()
				.getSharedPreferences("ztepay_sharedprefs", Context.MODE_PRIVATE);
		if (prefs.getBoolean("key_hasGuide", false)) {
			startActivity(new Intent(this, SplashActivity.class));
			finish();
		} else {
			setContentView(R.layout.activity_guide);
			viewPager = ((ViewPager) findViewById(R.id.view_pager));
			indicator = ((CircleIndicator) findViewById(R.id.view_indicators));
			// pageViews is filled before the adapter and the listener are constructed with this
			// activity.
			initPageViews();
			adapter = new GuidePagerAdapter(this);
			viewPager.setAdapter(adapter);
			indicator.setViewPager(viewPager);
			viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
		}
	}

	private void initPageViews() {
		RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.item_guide, null);
		for (int i = 0; i < pageIds.length; i++) {
			ImageView imageView = (ImageView) layout.findViewById(pageIds[i]);
			pageViews.add(imageView);
		}
		// Detaching the children leaves each ImageView without a parent, since Android refuses to
		// add a view that already has one to another container.
		layout.removeAllViews();
	}

	@Override
	public final void handleMessage(Message msg) {
	}
}
