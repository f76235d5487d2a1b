/*
 * Reacts to edits of the login account field by keeping the head image in step. A masked account
 * shorter than 11 characters is cleared along with the image. A phone number loads its avatar URL
 * or falls back to the default image.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelor.zpay.activity.PayLoginActivity;

public final class PayLoginTextWatcher implements TextWatcher
{
    private PayLoginActivity activity;
    
    public PayLoginTextWatcher(PayLoginActivity activities)
    {
       activity = activities;
    }
    
    public final void afterTextChanged(Editable s)
    {
        String user = PayLoginActivity.getAccountEdit(activity).getText().toString();
        // A masked value such as "138****" (7 characters) is cleared, while an 11-character masked
        // value is left as it is.
        if (!UserInfoParser.isBlank(user) && user.contains("*") && user.length() < 11)
        {
        	// Clearing the text calls this watcher again with an empty string.
        	PayLoginActivity.getAccountEdit(activity).setText("");
        	PayLoginActivity.getHeadImage(activity).setImageResource(R.drawable.zpay_headimg_default);
        }
        if (UserInfoParser.isPhoneNumber(user))
        {
            String photoUrl = com.qrcode.scan.CommonUtil.getAvatarUrl(user);
            // A null URL falls through to the default image; the return keeps the default from
            // replacing the avatar being loaded.
            if (photoUrl != null)
            {
            	//加载用户头像
                PayLoginActivity.getNetHelper(activity).displayImage(PayLoginActivity.getHeadImage(activity), photoUrl);
            	return;
            }
            PayLoginActivity.getHeadImage(activity).setImageResource(R.drawable.zpay_headimg_default);
        }
    }
    
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }
    
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
