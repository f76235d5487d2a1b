/*
 * Keeps the login avatar in step with the phone field after each edit. A masked number that
 * becomes shorter is cleared. A valid phone number loads its avatar through the activity's API
 * client or falls back to the default image.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelor.zpay.activity.UserLoginActivity;

public final class UserLoginPhoneWatcher implements TextWatcher {

    private UserLoginActivity activity;

    public UserLoginPhoneWatcher(UserLoginActivity act) {
        activity = act;
    }

    public void afterTextChanged(Editable s) {
        String phone = activity.phoneEdit.getText().toString();
        // A masked value such as "138****1234" has 11 characters; after any deletion it can no
        // longer be a real number, so the field is emptied and the default avatar restored.
        if (UserInfoParser.isBlank(phone) == false && phone.contains("*")
                && phone.length() < 11) {
            // setText re-enters this watcher with an empty value, which passes neither check and
            // changes nothing more.
            activity.phoneEdit.setText("");
            UserLoginActivity.getAvatarView(activity).setImageResource(
                    R.drawable.user_avatar);
        }
        if (UserInfoParser.isPhoneNumber(phone)) {
            // A non-null result is passed to displayImage; null falls back to the default avatar.
            String imgMd5 = com.qrcode.scan.CommonUtil.getAvatarUrl(phone);
            if (imgMd5 != null) {
                UserLoginActivity.getApiClient(activity).displayImage(
                        UserLoginActivity.getAvatarView(activity), imgMd5);
            } else {
                UserLoginActivity.getAvatarView(activity).setImageResource(
                        R.drawable.user_avatar);
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
