/*
 * Next button on the first registration step. It stores the trimmed phone text on the activity and
 * calls checkPhoneRegistered with it, but only when validateInput accepts the input.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.UserRegister1;

public final class UserRegister1NextListener implements View.OnClickListener {

    private UserRegister1 activity;

    public UserRegister1NextListener(UserRegister1 act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        UserRegister1.setPhone(activity, UserRegister1.getPhoneEdit(activity)
                .getText().toString().trim());
        if (UserRegister1.validateInput(activity)) {
            UserRegister1.checkPhoneRegistered(activity,
                    UserRegister1.getPhone(activity));
        }
    }
}
