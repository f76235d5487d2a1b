package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talletia.payclient.sdk.SdkPayAuthActivity;

/**
 * Closes the SMS and password sections on every edit of the wallet account, and asks the server
 * about the account once it reads as a phone number.
 */
public final class UserIdWatcher implements TextWatcher {
	private SdkPayAuthActivity activity;

	public UserIdWatcher(SdkPayAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		SdkPayAuthActivity.getTipText(activity).setVisibility(View.GONE);
		SdkPayAuthActivity.getCodeLayout(activity).setVisibility(View.GONE);
		SdkPayAuthActivity.getPayPwdLayout(activity).setVisibility(View.GONE);
		SdkPayAuthActivity.getSubmitButton(activity).setVisibility(View.GONE);
		if (UserInfoParser.isPhoneNumber(s.toString())) {
			SdkPayAuthActivity.validateRegisterId(activity, s.toString());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
