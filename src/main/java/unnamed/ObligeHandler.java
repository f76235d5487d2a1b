/*
 * Drives the send-code button from what-0 countdown messages. While seconds remain, it disables
 * and selects the button and shows the count in the error2 text. At zero, it makes the button
 * clickable again with the default text. Other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.activity.BankCardObligeCompleteActivity;

public final class ObligeHandler extends Handler {
    private BankCardObligeCompleteActivity activity;

    public ObligeHandler(BankCardObligeCompleteActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            int i = ((Integer) msg.obj).intValue();
            // A missing timer forces the value to 0, so a stale positive count queued before
            // cancellation still resets the button. For example, a queued 12 arriving after cancel
            // is treated as 0.
            if (activity.countdownTimer == null) {
                i = 0;
            }
            // Counts below zero reach neither branch and leave the button as it is.
            if (i > 0) {
                if (BankCardObligeCompleteActivity.getSendCodeButton(activity) != null) {
                    BankCardObligeCompleteActivity.getSendCodeButton(activity).setClickable(false);
                    BankCardObligeCompleteActivity.getSendCodeButton(activity).setSelected(true);
                    BankCardObligeCompleteActivity.getSendCodeButton(activity).setText(activity.getString(R.string.oblige_sendcode_error2,
                            new StringBuilder(String.valueOf(i)).toString()));
                }
            } else if ((i == 0) && (BankCardObligeCompleteActivity.getSendCodeButton(activity) != null)) {
                BankCardObligeCompleteActivity.getSendCodeButton(activity).setClickable(true);
                BankCardObligeCompleteActivity.getSendCodeButton(activity).setSelected(false);
                BankCardObligeCompleteActivity.getSendCodeButton(activity).setText(activity.getString(R.string.oblige_sendcode_error));
            }
        }
    }
}
