/*
 * Routes the pay password setup click by the status string the activity holds. "0" and "1" open
 * MobilePayPwdActivity, and "1" first shows the pwd_in_set_status toast. "2" opens the setting
 * screen, and any other value shows the query_setting_error toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.net.R;
import com.dralelor.zpay.activity.MobilePayPwdActivity;
import com.dralelor.zpay.activity.MobilePayPwdSettingActivity;
import com.dralelor.zpay.activity.NoMobilePayPwdActivity;

public final class PayPwdSetupClickListener implements View.OnClickListener {

	private NoMobilePayPwdActivity activity;
	
	public PayPwdSetupClickListener(NoMobilePayPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// equals is called on the status itself, so a null status throws instead of reaching the
		// error toast.
		if (NoMobilePayPwdActivity.getMobilePayPwdStatus(activity).equals("0")) {
			activity.startActivity(new Intent(activity.self, MobilePayPwdActivity.class));
		} else if (NoMobilePayPwdActivity.getMobilePayPwdStatus(activity).equals("2")) {
			activity.startActivity(new Intent(activity.self, MobilePayPwdSettingActivity.class));
		} else if (NoMobilePayPwdActivity.getMobilePayPwdStatus(activity).equals("1")) {
			activity.showToastById(R.string.pwd_in_set_status);
			activity.startActivity(new Intent(activity.self, MobilePayPwdActivity.class));
		} else {
			activity.showToastById(R.string.query_setting_error);
		}
	}

}
