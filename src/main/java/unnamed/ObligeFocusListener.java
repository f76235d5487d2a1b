/*
 * Validates the card number field when it loses focus and hides the bank details when it gains
 * focus.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.BankCardObligeActivity;

public final class ObligeFocusListener implements View.OnFocusChangeListener {
    private BankCardObligeActivity activity;

    public ObligeFocusListener(BankCardObligeActivity activity) {
        this.activity = activity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        // On leaving the field, the old error is cleared and the value is copied to the activity.
        // A non-empty number triggers queryBankCard, while a null or empty one sets the
        // empty-number hint as the field error.
        if (!hasFocus) {
            BankCardObligeActivity.getBankCardEdit(activity).setError(null);
            BankCardObligeActivity.setBankCardNo(activity,BankCardObligeActivity.getBankCardEdit(activity).getValue());
            if ((BankCardObligeActivity.getBankCardNo(activity) != null)
                    && (!BankCardObligeActivity.getBankCardNo(activity).equals(""))) {
                BankCardObligeActivity.queryBankCard(activity);
            } else {
                BankCardObligeActivity.getBankCardEdit(activity).setError(activity.getString(R.string.oblige_bandcard_null_hint));
            }
        } else {
            // Entering the field hides the bank info layout and tip text, so an earlier query's
            // result is not shown while the number is being edited.
            BankCardObligeActivity.getBankInfoLayout(activity).setVisibility(View.GONE);
            BankCardObligeActivity.getBankTipText(activity).setVisibility(View.GONE);
        }
    }
}
