/*
 * On each page selection in TabPagerFragment, loads data into the newly selected page and calls
 * onDestroyView on every other page. With four pages and position 1 selected, pages 0, 2 and 3 get
 * onDestroyView.
 */
package unnamed;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private TabPagerFragment fragment;

    TabPageChangeListener(TabPagerFragment pagerFragment) {
        this.fragment = pagerFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        ((BaseUpdateView) this.fragment.pages.get(position)).loadData();   
        for (int i = 0; ; i++) {
            if (i >= this.fragment.pages.size())
                return;
            if (i != position)
                ((BaseUpdateView) this.fragment.pages.get(i)).onDestroyView();
        }
    }
}
