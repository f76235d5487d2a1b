package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter over the fragment's pages list. Each page's rootView is itself the key object, so
 * matching a view to its key is an identity check.
 */
public final class CardPagerAdapter extends PagerAdapter {  
	
	private CardPagerFragment owner;
	
	public CardPagerAdapter(CardPagerFragment paramTabPagerFragment2) {
		super();
		owner = paramTabPagerFragment2;
	}
	
	/**
	 * The page's data is refreshed before its view is taken out of the container.
	 */
	@Override
	public final void destroyItem(ViewGroup paramView, int paramInt, Object paramObject)
	{ 
		((BaseTitleView) this.owner.pages.get(paramInt)).refreshData();  
		paramView.removeView((View) paramObject);
	}

	@Override
	public final int getCount() {
		return this.owner.pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup paramView, int paramInt) {
		View localView = ((BaseTitleView) this.owner.pages.get(paramInt)).rootView;
		paramView.addView(localView);
		return localView;
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		return paramView == paramObject;
	}
}
