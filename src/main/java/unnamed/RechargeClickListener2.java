/*
 * The button handler for the recharge tip dialog built in RechargeTask: it dismisses the shared
 * ToastDialog, then starts RechargeActivity from the home screen's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.RechargeActivity;

final class RechargeClickListener2 implements View.OnClickListener {
	private RechargeTask task;
	
	RechargeClickListener2(RechargeTask task) {
		this.task = task;
	}
	
	@Override
	public final void onClick(View view) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
		this.task.home.activity.startActivity(new Intent(this.task.home.activity, RechargeActivity.class));
	}
}
