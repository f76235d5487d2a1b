/*
 * Click handler that asks UserResetPassword to request an SMS code; the clicked view is not
 * examined.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.UserResetPassword;

public final class UserResetPasswordListener implements View.OnClickListener {

    private UserResetPassword activity;

    public UserResetPasswordListener(UserResetPassword act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
