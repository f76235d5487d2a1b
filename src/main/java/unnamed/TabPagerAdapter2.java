package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dralelor.zpay.globle.FingerApplication;
import com.viewpagerindicator.IconPagerAdapter;

/**
 * The page count comes from FingerApplication.tabTitles, not from the fragment's pages. The two
 * lengths must match or positions will miss pages or point past the list.
 */
public final class TabPagerAdapter2 extends PagerAdapter implements
		IconPagerAdapter {
	private String[] titles = FingerApplication.tabTitles;
	private int[] icons = FingerApplication.tabIcons;
	private TabPagerFragment fragment;

	public TabPagerAdapter2(TabPagerFragment paramTabPagerFragment2) {
		super();
		this.fragment = paramTabPagerFragment2;
	}

	@Override
	public final int getIconResId(int paramInt) {
		// The modulo wraps positions past the end of the array. With 3 icons, position 4 uses the
		// icon at index 1.
		return this.icons[(paramInt % this.icons.length)];
	}

	/**
	 * The page's view state is torn down before its view leaves the container.
	 */
	@Override
	public final void destroyItem(ViewGroup paramView, int paramInt,
			Object paramObject) {
		((BaseUpdateView) this.fragment.pages.get(paramInt)).onDestroyView();
		paramView.removeView((View) paramObject);
	}

	@Override
	public final int getCount() {
		return this.titles.length;
	}

	@Override
	public final CharSequence getPageTitle(int paramInt) {
		return this.titles[(paramInt % this.titles.length)];
	}

	@Override
	public final Object instantiateItem(ViewGroup paramView, int paramInt) {
		View localView = ((BaseUpdateView) this.fragment.pages.get(paramInt)).rootView;
		paramView.addView(localView);
		((BaseUpdateView) this.fragment.pages.get(paramInt)).titleText
				.setText(titles[paramInt]);
		return localView;
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
