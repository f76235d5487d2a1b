/*
 * Keeps the bank card detail screen in sync with the card pager. Selecting a page copies that
 * index's AID, badge and name from MenuResources into the activity, picks up the page's left and
 * right icons, and then starts an SE connection; scrolling only redraws the container.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dralelor.net.R;
import com.dralelor.zpay.activity.BankCardDetailActivity;

public final class BankCardPageChangeListener implements ViewPager.OnPageChangeListener {

	private BankCardDetailActivity activity;
	
	public BankCardPageChangeListener(BankCardDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Redraws on each scroll step and is skipped while the container is unset.
		if (activity.pagerContainer != null) {
			activity.pagerContainer.invalidate();
		}
	}

	@Override
	public final void onPageSelected(int position) {
		activity.cardAid = MenuResources.cardAids[position];
		activity.cardIndex = MenuResources.badgeIcons[position];
		activity.cardName = MenuResources.cardNames[position];
		// The icon fields are reassigned per page, so the handler's later updates act on the
		// selected card's views.
		activity.cardIconLeft = (ImageView) ((View) activity.pageViews.get(position)).findViewById(R.id.iv_left);
		activity.cardIconRight = (ImageView) ((View) activity.pageViews.get(position)).findViewById(R.id.iv_right);
		activity.currentPosition = position;
		// Runs last so the connection uses the cardAid and position just set.
		BankCardDetailActivity.connectSeAsync(activity);
	}

}
