/*
 * Reacts to a page selection in CardPagerFragment by titling and setting up the new page and
 * calling refreshData on every other page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

final class PagerChangeListener implements ViewPager.OnPageChangeListener
{
  private CardPagerFragment fragment;

  PagerChangeListener(CardPagerFragment pagerFragment)
  {
    this.fragment = pagerFragment;
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public final void onPageSelected(int position)
  {
    ((BaseTitleView)this.fragment.pages.get(position)).titleText.setText(MenuResources.menuTitles[position]);
    ((BaseTitleView)this.fragment.pages.get(position)).setupViews();
    // With six pages and position 2 selected, pages 0, 1, 3, 4 and 5 are refreshed. menuTitles
    // needs an entry for every position.
    for (int i = 0; ; i++)
    {
      if (i >= this.fragment.pages.size())
        return;
      if (i != position)
        ((BaseTitleView)this.fragment.pages.get(i)).refreshData();
    }
  }
}
