package unnamed;

import android.support.v4.view.ViewPager;

final class PagerChangeListener implements ViewPager.OnPageChangeListener
{
  private CardPagerFragment fragment;

  PagerChangeListener(CardPagerFragment paramCardPagerFragment)
  {
    this.fragment = paramCardPagerFragment;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  /**
   * The selected page gets the title at the same index and is set up. Every other page is
   * refreshed, so only the visible page keeps its set-up state.
   */
  @Override
  public final void onPageSelected(int paramInt)
  {
    ((BaseTitleView)this.fragment.pages.get(paramInt)).titleText.setText(MenuResources.menuTitles[paramInt]);
    ((BaseTitleView)this.fragment.pages.get(paramInt)).setupViews();
    for (int i = 0; ; i++)
    {
      if (i >= this.fragment.pages.size())
        return;
      if (i != paramInt)
        ((BaseTitleView)this.fragment.pages.get(i)).refreshData();
    }
  }
}
