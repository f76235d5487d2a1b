/*
 * Supplies TabPagerFragment's BaseUpdateView pages to a ViewPager, and titles and icons to a tab
 * indicator, taking both from arrays on FingerApplication.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dralelor.zpay.globle.FingerApplication;
import com.viewpagerindicator.IconPagerAdapter;

public final class TabPagerAdapter2 extends PagerAdapter implements
		IconPagerAdapter {
	private String[] titles = FingerApplication.tabTitles;
	private int[] icons = FingerApplication.tabIcons;
	private TabPagerFragment fragment;

	public TabPagerAdapter2(TabPagerFragment pagerFragment) {
		super();
		this.fragment = pagerFragment;
	}

	/**
	 * Indexes wrap with modulo, so with 4 icons index 5 returns icons[1].
	 */
	@Override
	public final int getIconResId(int index) {
		return this.icons[(index % this.icons.length)];
	}

	@Override
	public final void destroyItem(ViewGroup container, int position,
			Object object) {
		((BaseUpdateView) this.fragment.pages.get(position)).onDestroyView();
		container.removeView((View) object);
	}

	/**
	 * The count comes from the titles array, not from fragment.pages, so instantiateItem and
	 * destroyItem find a page only while both have the same length.
	 */
	@Override
	public final int getCount() {
		return this.titles.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return this.titles[(position % this.titles.length)];
	}

	/**
	 * Each shown page's title text is set to titles[position], read without wrapping.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View pageView = ((BaseUpdateView) this.fragment.pages.get(position)).rootView;
		container.addView(pageView);
		((BaseUpdateView) this.fragment.pages.get(position)).titleText
				.setText(titles[position]);
		return pageView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
