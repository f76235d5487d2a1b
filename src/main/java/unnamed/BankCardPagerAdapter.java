/*
 * Pages a fixed set of prebuilt card views in a ViewPager, giving each page a ribbon image picked
 * by its position from MenuResources.ribbonIcons. A page's view is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dralelor.zpay.activity.BankCardDetailActivity;

import java.util.List;

public final class BankCardPagerAdapter extends PagerAdapter {

  private List views;

  public BankCardPagerAdapter(BankCardDetailActivity context, List items) {
    this.views = items;
  }

  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View)object);
  }

  /**
   * The count is fixed at two, so the view list and ribbonIcons must each hold at least two
   * entries.
   */
  public final int getCount() {
    return 2;
  }

  public final int getItemPosition(Object object) {
    return super.getItemPosition(object);
  }

  public final Object instantiateItem(ViewGroup container, int position) {
    View ribbon = ((View) views.get(position)).findViewById(R.id.iv_ribbon);
    ribbon.setBackgroundResource(MenuResources.ribbonIcons[position]);
    container.addView((View) views.get(position));
    return views.get(position);
  }

  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
