package unnamed;

import android.view.View;

import com.talletia.payclient.sdk.SdkPayAuthActivity;

/**
 * Submits the open section: the existing account's password (SMS section) or the new account's
 * passwords and SMS code (password section).
 */
public final class SubmitClickListener implements View.OnClickListener {
	private SdkPayAuthActivity activity;

	public SubmitClickListener(SdkPayAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String userId = SdkPayAuthActivity.getUserIdInput(activity).getText().toString();
		if (SdkPayAuthActivity.getCodeLayout(activity).getVisibility() == View.VISIBLE) {
			SdkPayAuthActivity.submitEnterAuthFor(activity, userId);
		} else if (SdkPayAuthActivity.getPayPwdLayout(activity).getVisibility() == View.VISIBLE) {
			SdkPayAuthActivity.submitRegistrationFor(activity, userId);
		}
	}
}
