/*
 * Drives the send-code button from countdown messages; code 0 carries the seconds left in obj.
 * While time remains, the button is disabled, selected and shows the resend text with the number.
 * At zero it is re-enabled with the send text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.net.R;
import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;

public final class ShortcutCountdownHandler extends Handler {

	private OpenBankCardShortcutActivity activity;
	
	public ShortcutCountdownHandler(OpenBankCardShortcutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}

		// obj must be an Integer, because auto-unboxing throws on null.
		int remain = (Integer) msg.obj;
		// A cleared timer forces the reset branch, so a late message carrying 5 still re-enables
		// the button.
		if (activity.countDownTimer == null) {
			remain = 0;
		}

		// Negative values match neither branch and change nothing.
		if (remain > 0) {
			if (OpenBankCardShortcutActivity.getSendCodeButton(activity) != null) {
				OpenBankCardShortcutActivity.getSendCodeButton(activity).setClickable(false);
				OpenBankCardShortcutActivity.getSendCodeButton(activity).setSelected(true);
				OpenBankCardShortcutActivity.getSendCodeButton(activity).setText(activity.getString(R.string.pwd_input_view_resend, remain + ""));
			}
		} else if (remain == 0) {
			if (OpenBankCardShortcutActivity.getSendCodeButton(activity) != null) {
				OpenBankCardShortcutActivity.getSendCodeButton(activity).setClickable(true);
				OpenBankCardShortcutActivity.getSendCodeButton(activity).setSelected(false);
				OpenBankCardShortcutActivity.getSendCodeButton(activity).setText(activity.getString(R.string.pwd_input_view_send));
			}
		}
	}

}
