/*
 * When the default cash account switch on the bank card screen is turned on, shows loading, sends
 * a setDefaultCashAcc.app request with the card id as bafId through the activity's request client,
 * and disables the switch. Turning the switch off sends nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dralelor.zpay.activity.BankCardUnBundingActivity;

/**
 * 基于{@link CompoundButton.OnCheckedChangeListener}的设置默认提现账户监听类
 */
public final class DefaultCashAccListener implements CompoundButton.OnCheckedChangeListener {
    private BankCardUnBundingActivity activity;
    
    public DefaultCashAccListener(BankCardUnBundingActivity demoTabActivity) {
        this.activity = demoTabActivity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BankCardUnBundingActivity.showLoading(activity);
            String bankCardId = BankCardUnBundingActivity.getBankCardId(activity);

            RequestParams rpt = new RequestParams();
            rpt.setSubmitted(true);
            rpt.setValue("bafId", bankCardId);
            rpt.setRequestUri("setDefaultCashAcc.app");
            
            BankCardUnBundingActivity.getRequestClient(activity).sendRequest(rpt);
            // Disabling the switch stops the user from toggling it again; nothing in this listener
            // enables it again.
            BankCardUnBundingActivity.getDefaultSwitch(activity).setEnabled(false);
        }
    }
}
