/*
 * Sends the chosen bank card's bafId and the mobile number to "bankCardValidate.app" as a
 * submitted request through the screen's request sender; unlike the quick pay tap, no input check
 * runs first.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;

public final class SendSmsCodeClickListener implements View.OnClickListener
{
    private OpenBankCardShortcutActivity activity;
    
    public SendSmsCodeClickListener(OpenBankCardShortcutActivity activitys)
    {
        activity = activitys;
    }
    
    public final void onClick(View v)
    {
        RequestParams m_params = new RequestParams();
        m_params.setSubmitted(true);
        m_params.setValue("bafId", OpenBankCardShortcutActivity.getBankCardInfo(activity).getBafId());
        m_params.setValue("mobilePhone", OpenBankCardShortcutActivity.getMobileNo(activity));
        m_params.setRequestUri("bankCardValidate.app");
        OpenBankCardShortcutActivity.getRequestSender(activity).sendRequest(m_params);
    }
}
