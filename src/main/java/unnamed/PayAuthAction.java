/*
 * Base for these actions. The final onActivityResumed shows the setpaypwdfirst toast with duration
 * 3000 and opens PayPwdSettingActivity. onActivityStopped, which subclasses may replace, shows
 * verifyfirst and opens AllVerifiedActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dralelor.zpay.activity.AllVerifiedActivity;
import com.dralelor.zpay.activity.PayPwdSettingActivity;

public abstract class PayAuthAction extends ActivityListener {
	@Override
	public final void onActivityResumed(Activity activity) {
		ToastUtil.showToast(activity, R.string.setpaypwdfirst, 3000);
		activity.startActivity(new Intent(activity, PayPwdSettingActivity.class));
	}
	
	@Override
	public void onActivityStopped(Activity activity) {
		ToastUtil.showToast(activity, R.string.verifyfirst, 3000);
		activity.startActivity(new Intent(activity, AllVerifiedActivity.class));
	}
}
