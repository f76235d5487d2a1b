/*
 * Click handler that opens the pay password change screen, using the activity's self reference as
 * both the Intent context and the starter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.NoMobilePayPwdActivity;
import com.dralelor.zpay.activity.PayPwdModifyActivity;

public final class ModifyPayPwdClickListener implements View.OnClickListener {

	private NoMobilePayPwdActivity activity;
	
	public ModifyPayPwdClickListener(NoMobilePayPwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.self.startActivity(new Intent(activity.self, PayPwdModifyActivity.class));
	}

}
