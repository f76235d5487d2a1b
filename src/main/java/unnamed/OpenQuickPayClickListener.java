/*
 * Submits the request that opens quick pay for the chosen bank card once the screen's input checks
 * pass. It sends the card's bafid, the mobile number and the typed SMS code to "openQuickPay.app"
 * through the screen's request sender.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;

//开通银行卡的快捷支付
public final class OpenQuickPayClickListener implements View.OnClickListener
{
    private OpenBankCardShortcutActivity activity;
    
    public OpenQuickPayClickListener(OpenBankCardShortcutActivity activitys)
    {
        activity = activitys;
    }
    
    public final void onClick(View arg0)
    {
        boolean validInput = OpenBankCardShortcutActivity.validateInput(activity);
        // When validation fails nothing is sent.
        if (validInput)
        {
            RequestParams m_params = new RequestParams();
            m_params.setSubmitted(true);
            m_params.setValue("bafid", OpenBankCardShortcutActivity.getBankCardInfo(activity).getBafId());
            m_params.setValue("mobileNo", OpenBankCardShortcutActivity.getMobileNo(activity));
            m_params.setValue("smsCode", OpenBankCardShortcutActivity.getSmsCodeEdit(activity).getEditableText().toString());
            m_params.setRequestUri("openQuickPay.app");
            OpenBankCardShortcutActivity.getRequestSender(activity).sendRequest(m_params);
        }
    }
}
