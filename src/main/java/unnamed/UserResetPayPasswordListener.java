/*
 * Click handler that calls requestSmsCode on UserResetPayPassword, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.UserResetPayPassword;

public final class UserResetPayPasswordListener implements View.OnClickListener {

    private UserResetPayPassword activity;

    public UserResetPayPasswordListener(UserResetPayPassword act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.requestSmsCode();
    }
}
