package unnamed;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private TabPagerFragment fragment;

    TabPageChangeListener(TabPagerFragment paramTabPagerFragment2) {
        this.fragment = paramTabPagerFragment2;
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int paramInt1, float paramFloat,
            int paramInt2) {
    }

    /**
     * The selected page loads its data and every other page has its view torn down. At most the
     * current page holds loaded state.
     */
    @Override
    public final void onPageSelected(int paramInt) {
        ((BaseUpdateView) this.fragment.pages.get(paramInt)).loadData();   
        for (int i = 0; ; i++) {
            if (i >= this.fragment.pages.size())
                return;
            if (i != paramInt)
                ((BaseUpdateView) this.fragment.pages.get(i)).onDestroyView();
        }
    }
}
