/*
 * Feeds the BaseTitleView pages held by CardPagerFragment to a ViewPager, using each page's root
 * view as both the displayed view and the page key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class CardPagerAdapter extends PagerAdapter {  
	
	private CardPagerFragment owner;
	
	public CardPagerAdapter(CardPagerFragment fragment) {
		super();
		owner = fragment;
	}
	
	/**
	 * refreshData runs on the page before its view leaves the container, the same call
	 * PagerChangeListener makes on pages that lose selection.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{ 
		((BaseTitleView) this.owner.pages.get(position)).refreshData();  
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return this.owner.pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View pageView = ((BaseTitleView) this.owner.pages.get(position)).rootView;
		container.addView(pageView);
		return pageView;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
