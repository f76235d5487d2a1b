package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.BalanceActivity;
import com.dralelor.zpay.activity.WithdrawActivity;

public final class BalanceWithdrawAction extends PayAuthAction {

	private BalanceActivity activity;

	public BalanceWithdrawAction(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
        // With accounts, open withdraw directly; otherwise offer to bind a card and record withdraw
        // as the target screen.
        if (BalanceActivity.hasAccounts(activity)) {
            activity.startActivity(new Intent(activity, WithdrawActivity.class));
        } else {
            BalanceActivity.showNoCardDialog(activity);
            BalanceActivity.setTargetClass(activity, WithdrawActivity.class);
        }
	}

}
