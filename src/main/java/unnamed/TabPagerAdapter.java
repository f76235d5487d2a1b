/*
 * Pager adapter that builds an AdFragment for each AdItem in the given list; a null list counts as
 * zero pages. The two static int arrays hold drawable ids, and this class does not read them.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
	private List fragments;

    /**
     * Holds a single drawable id.
     */
    public static int[] tabIcons = new int[] { R.drawable.ad_cardpay };

    /** The home banner's pictures: the card-pay page and the cards tab. */
    public static final int[] AD_IMAGES = { R.drawable.ad_cardpay, R.drawable.ad_cards };
	
	public TabPagerAdapter(FragmentManager fm, List fms) {
		super(fm);
		
		this.fragments = fms;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return AdFragment.newInstance((AdItem) fragments.get(index));
	}
}
