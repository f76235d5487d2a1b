/*
 * Click listener for the bank card screen that opens the unbind dialog when the clicked view has
 * the id ibUnbind; clicks on any other view do nothing.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.BankCardUnBundingActivity;

public final class UnbindCardClickListener implements View.OnClickListener {
    private BankCardUnBundingActivity activity;
    
    public UnbindCardClickListener(BankCardUnBundingActivity demoTabActivity) {
        this.activity = demoTabActivity;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibUnbind: {
            BankCardUnBundingActivity.showUnbindDialog(activity);
            break; }
        default:
            break;
        }
    }
}
