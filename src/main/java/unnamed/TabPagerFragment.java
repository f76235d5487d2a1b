/*
 * Hosts a tabbed ViewPager whose pages are built on first visibility. TabPagerAdapter2 supplies
 * pages and tab labels, and TabPageChangeListener loads the selected page. The adapter reads pages
 * lazily, so onFirstVisible must fill pages before the pager instantiates items; the lifecycle
 * overrides also index pages by current item.
 */
package unnamed;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerFragment extends BaseFragment {
	private ViewPager pager;
	private PageIndicator tabIndicator;
	List pages;
	private View rootView;

    @Override  
	public final View createContentView() {
		this.rootView = View.inflate(this.activity, R.layout.shadhow_layout_3,
				null);
		this.pager = ((ViewPager) this.rootView.findViewById(R.id.viewPager));
		TabPagerAdapter2 adapter = new TabPagerAdapter2(TabPagerFragment.this);
		this.pager.setAdapter(adapter);
		this.pager.addOnPageChangeListener(new TabPageChangeListener(
				TabPagerFragment.this));
		this.tabIndicator = ((TabPageIndicator) this.rootView
				.findViewById(R.id.indicator));
		// Binding the indicator to the pager lets setCurrentPage move the pager through the
		// indicator.
		this.tabIndicator.setViewPager(this.pager);
		return this.rootView;
	}

	public final void setCurrentPage(int index) { 
		this.tabIndicator.setCurrentItem(index);
	}

    @Override
	protected final void handleMessage(Message msg) {
	}

    public final void dispatchInput(String input) {  
		if (this.pages.get(this.pager.getCurrentItem()) instanceof WebViewFragment)
			((WebPayFragment) null).onMessageReceived(input);
	}

    @Override
	public final void onFirstVisible() {   
		this.pages = new ArrayList();
		this.pages.add(new HomeFragment(this.activity));
		// PendingListFragment is added only when the stored supported_phones_smartcard_flag is
		// "1". So pages has 3 or 4 entries, and the help and account pages shift by one index.
		if ("1".equals(AppPrefs.get2("supported_phones_smartcard_flag", "")))
			this.pages.add(new PendingListFragment(this.activity));
		this.pages.add(new HelpPager(this.activity));
		this.pages.add(new AccountPager(this.activity));
	}

    @Override
    public final boolean needsLazyLoad() {
        return ((BaseUpdateView) this.pages.get(this.pager
                .getCurrentItem())).isBlocking();
    }

    @Override
    public final void onDestroy() {
        // The visible page gets onDestroyView, the same call that non-selected pages get on
        // selection.
        super.onDestroy();
        ((BaseUpdateView) this.pages.get(this.pager.getCurrentItem()))
                .onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.pages.get(this.pager.getCurrentItem());
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseUpdateView) this.pages.get(this.pager.getCurrentItem()))
                .onResumeView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.pages.get(this.pager.getCurrentItem());
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
