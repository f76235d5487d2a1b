/*
 * Hosts a ViewPager of six BaseTitleView pages, built on first visibility and handed to
 * CardPagerAdapter. PagerChangeListener sets up the selected page and refreshes the rest. pages
 * stays null until onFirstVisible runs, and every lifecycle override and dispatchInput indexes
 * into it by the pager's current item, so they rely on that order.
 */
package unnamed;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class CardPagerFragment extends BaseFragment {
    List pages;
	private View rootView;
    public ViewPager pager;
    private PaymentMenuPage firstPage;
    private WebPayFragment inputPage;
    private WebPayPager smsPage;
    private OpenAppFragment bankPage;
    private HomeFragment2 qrPage;
    private SettingsPager payPage;

    @Override
	public final View createContentView() {
		this.rootView = View.inflate(this.activity, R.layout.frame_main,
				null);
		this.pager = ((ViewPager) this.rootView.findViewById(R.id.viewPager));
		return this.rootView;
	}

    @Override
	protected final void handleMessage(Message msg) {  
    }
    
    /**
     * Input goes only to the two pages that take it, the WebPayFragment at index 1 and the
     * WebPayPager at index 2; on any other page it is dropped.
     */
    public final void dispatchInput(String input) {  
		BaseTitleView currentPage = (BaseTitleView) this.pages.get(this.pager
				.getCurrentItem());
		if ((currentPage instanceof WebPayFragment)){
			this.inputPage.onMessageReceived(input);
		} else if ((currentPage instanceof WebPayPager)) {
			this.smsPage.onMessageReceived(input);
		}
	}

    @Override
    public final void onFirstVisible() {
        this.firstPage = new PaymentMenuPage(this.activity);
        this.inputPage = new WebPayFragment(this.activity);
        this.smsPage = new WebPayPager(this.activity);
        this.bankPage = new OpenAppFragment(this.activity);
        new TransactionListFragment(this.activity);
        this.payPage = new SettingsPager(this.activity);
        this.qrPage = new HomeFragment2(this.activity);
        // List order must match MenuResources.menuTitles, since titles are looked up by page
        // index.
        this.pages = new ArrayList();
        this.pages.add(this.firstPage);
        this.pages.add(this.inputPage);
        this.pages.add(this.smsPage);
        this.pages.add(this.bankPage);
        this.pages.add(this.qrPage);
        this.pages.add(this.payPage);
        ((BaseTitleView) this.pages.get(0)).titleText
                .setText(MenuResources.menuTitles[0]);
        ((BaseTitleView) this.pages.get(0)).setupViews();
        // The change listener is attached after the adapter and reacts only to later selections,
        // so page 0 gets its title and setupViews by hand above.
        this.pager.setAdapter(new CardPagerAdapter(this));
        this.pager.setOnPageChangeListener(new PagerChangeListener(this));
    }

    @Override
    public final boolean needsLazyLoad() {
        return ((BaseTitleView) this.pages.get( this.pager.getCurrentItem()))
                .isBlocking();
    }

    @Override
    public final void onDestroy() {
        // On destroy the visible page gets the same refreshData call that pages leaving view get.
        super.onDestroy();
        ((BaseTitleView) this.pages.get(this.pager.getCurrentItem()))
                .refreshData();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.pages.get(this.pager.getCurrentItem()); // 不做任何动作
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((BaseTitleView) this.pages.get(this.pager.getCurrentItem()))  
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
