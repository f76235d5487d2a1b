/*
 * Sends an SMS code of type "101" to the activity's phone number. The SmsCodeSender is created on
 * the first click and stored on the activity, so later clicks reuse it with the same submit button
 * and API client.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.UserRegister2;

public final class UserRegister2SubmitListener implements View.OnClickListener {

    private UserRegister2 activity;

    public UserRegister2SubmitListener(UserRegister2 act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        if (UserRegister2.getSmsButton(activity) == null) {
            UserRegister2.setSmsButton(activity, new SmsCodeSender(activity,
                    UserRegister2.getSubmitButton(activity),
                    UserRegister2.getApiClient(activity)));
        }
        UserRegister2.getSmsButton(activity).sendCode(
                UserRegister2.getPhoneNumber(activity), "101");
    }
}
