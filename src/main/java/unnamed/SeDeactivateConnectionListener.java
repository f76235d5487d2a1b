package unnamed;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.BankCardDetailActivity;

/**
 * One-shot SE connection that checks the current card, opens its detail in the bank's app,
 * then always shuts the connection down.
 */
public final class SeDeactivateConnectionListener implements RHGServiceConnectedListener {

	private BankCardDetailActivity activity;

	public SeDeactivateConnectionListener(BankCardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void exceptionCaught(Throwable throwable) {
		Logger2.logErrorMessage("--get seconnection error--" + throwable);
		if (BankCardDetailActivity.getSeConnection(activity) != null) {
			BankCardDetailActivity.getSeConnection(activity).shutdown();
			BankCardDetailActivity.setSeConnection(activity, null);
		}
	}

	@Override
	public final void onServiceConnected(Object service) {
		SEConnection seConnection = (SEConnection) service;

		// An existing connection is kept; the new service is stored only when none is set.
		if (BankCardDetailActivity.getSeConnection(activity) == null) {
			BankCardDetailActivity.setSeConnection(activity, seConnection);
		}

		boolean hasCard = TSMUtil.isInstanceExisted(BankCardDetailActivity.getSeConnection(activity), activity.cardAid);

		if (hasCard) {
			// The fixed AID must be selectable before the hand-off; any failure shows the
			// open-card prompt.
			if (WalletHelper.selectAid(BankCardDetailActivity.getSeConnection(activity), "A0000003330101010003080000030801")) {
				WalletHelper.launchCmbDetail(activity, "main");
			} else {
				ToastUtil.showToast(activity, "请先开卡", activity.pageDelay);
			}
		} else {
			ToastUtil.showToast(activity, "请先开卡", activity.pageDelay);
		}

		// Runs on every path, so no connection outlives this callback.
		if (BankCardDetailActivity.getSeConnection(activity) != null) {
			BankCardDetailActivity.getSeConnection(activity).shutdown();
			BankCardDetailActivity.setSeConnection(activity, null);
		}

	}

}
