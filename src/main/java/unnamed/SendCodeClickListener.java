package unnamed;

import android.view.View;

import com.talletia.payclient.sdk.SdkPayAuthActivity;

/**
 * Sends the registration SMS code (template "101") to the typed phone number.
 */
public final class SendCodeClickListener implements View.OnClickListener {
	private SdkPayAuthActivity activity;

	public SendCodeClickListener(SdkPayAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SdkPayAuthActivity.getSmsTimer(activity).sendCode(
				SdkPayAuthActivity.getUserIdInput(activity).getText().toString(), "101");
	}
}
