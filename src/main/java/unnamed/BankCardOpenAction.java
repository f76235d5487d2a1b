/*
 * Callback that AccountPager hands to queryUserInfo; its event opens the bank card list screen
 * from the pager's activity.
 */
package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.BankCardListActivity;

final class BankCardOpenAction extends PayAuthAction {
	private AccountPager pager;

	BankCardOpenAction(AccountPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onEvent() {
		this.pager.activity.startActivity(new Intent(this.pager.activity, BankCardListActivity.class));
	}
}
