/*
 * Finish-button handler for ResultActivity. When the order status is present and non-empty, it is
 * passed to setSdkPayResult first. In every case the activity then finishes.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.ResultActivity;

public final class ResultFinishClickListener implements View.OnClickListener {
	private ResultActivity activity;
	
	public ResultFinishClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (ResultActivity.getOrderStatus(activity) != null && !ResultActivity.getOrderStatus(activity).equals("")) {
			ResultActivity.setSdkPayResult(activity, ResultActivity.getOrderStatus(activity));
		}
		
		activity.finish();
	}
}
