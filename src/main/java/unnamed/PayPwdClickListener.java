/*
 * Opens the number-pad password view over the activity's root view and routes the entered password
 * to the activity's verifyPassword through PayPwdInputCallback.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.MobilePayPwdActivity;
import com.dralelor.zpay.view.PayNumPswView;

/**
 * 弹出支付密码输入框
 */
public final class PayPwdClickListener implements View.OnClickListener {

	/**
	 * Package-private so that PayPwdInputCallback can reach the activity.
	 */
	MobilePayPwdActivity activity;
	
	public PayPwdClickListener(MobilePayPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		PayNumPswView pv = new PayNumPswView(activity.self, MobilePayPwdActivity.getRootView(activity));
		pv.setClickListener(new PayPwdInputCallback(this));
	}

}
