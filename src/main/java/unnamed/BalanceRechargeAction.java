package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.BalanceActivity;
import com.dralelor.zpay.activity.RechargeActivity;

public final class BalanceRechargeAction extends PayAuthAction {

	private BalanceActivity activity;
	
	public BalanceRechargeAction(BalanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEvent() {
        // With accounts, open recharge directly; otherwise offer to bind a card and record recharge
        // as the target screen.
        if (BalanceActivity.hasAccounts(activity)) {
            activity.startActivity(new Intent(activity, RechargeActivity.class));
        } else {
            BalanceActivity.showNoCardDialog(activity);
            BalanceActivity.setTargetClass(activity, RechargeActivity.class);
        }
	}

}
