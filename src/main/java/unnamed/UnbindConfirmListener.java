/*
 * Confirms a bank card unbind. Closes the shared ToastDialog if one exists, shows loading, and
 * sends a bankCardUnBind.app request with the card id as bafId through the activity's request
 * client. The response is not handled in this listener.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.BankCardUnBundingActivity;

/**
 * 解绑确认解绑按钮的监听类
 */
public final class UnbindConfirmListener implements View.OnClickListener {
    private BankCardUnBundingActivity activity;
    
    public UnbindConfirmListener(BankCardUnBundingActivity demoTabActivity) {
        this.activity = demoTabActivity;
    }
    
    @Override
    public final void onClick(View v) {
        if (ToastDialog.getInstance() != null) {
            ToastDialog.getInstance().dismiss();
        }
        
        BankCardUnBundingActivity.showLoading(activity);
        String bankCardId = BankCardUnBundingActivity.getBankCardId(activity);
        
        RequestParams rpt = new RequestParams();
        rpt.setSubmitted(true);
        rpt.setValue("bafId", bankCardId);
        rpt.setRequestUri("bankCardUnBind.app");
        BankCardUnBundingActivity.getRequestClient(activity).sendRequest(rpt);
    }
}
