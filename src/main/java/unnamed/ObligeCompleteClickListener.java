/*
 * Routes clicks on the completion screen. Back stops any running code countdown and finishes,
 * submit calls submitBind, and the send-code button sends a code to the stored mobile number with
 * the value "115".
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.BankCardObligeCompleteActivity;

public final class ObligeCompleteClickListener implements View.OnClickListener {
    private BankCardObligeCompleteActivity activity;

    public ObligeCompleteClickListener(BankCardObligeCompleteActivity activity) {
        this.activity = activity;
    }


    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_button_left:
                if (BankCardObligeCompleteActivity.getCodeCounter(activity) != null) {
                    BankCardObligeCompleteActivity.getCodeCounter(activity).stopCountdown();
                }
                activity.finish();
                return;
            case R.id.ibSubmit:
                BankCardObligeCompleteActivity.submitBind(activity);
                return;
            case R.id.btnSendSmsCode:
                // sendCode below is called on whatever getCodeCounter returns, so the sender
                // stored here by setCodeSender must be the object getCodeCounter reads.
                if (BankCardObligeCompleteActivity.getCodeCounter(activity) == null) {
                    BankCardObligeCompleteActivity.setCodeSender(activity,new SmsCodeSender(
                            activity,
                            BankCardObligeCompleteActivity.getSendCodeButton(activity),
                            BankCardObligeCompleteActivity.getRequestClient(activity)));
                }
                BankCardObligeCompleteActivity.getCodeCounter(activity).sendCode(BankCardObligeCompleteActivity.getMobilePhone(activity), "115");
        }

    }
}
