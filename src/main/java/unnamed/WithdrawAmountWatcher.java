/*
 * Keeps WithdrawActivity's withdraw amount in step with the amount input and gates the withdraw
 * button. After every edit it stores the normalized amount, or "0.00" when that is empty. The
 * button is enabled only for non-empty text whose amount exceeds neither the withdraw limit nor
 * the balance.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.WithdrawActivity;

import java.math.BigDecimal;

public final class WithdrawAmountWatcher implements TextWatcher {
	private WithdrawActivity activity;
	
	public WithdrawAmountWatcher(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged(Editable s) {
		WithdrawActivity.setWithdrawAmount(activity, CommonUtil.normalizeAmount(WithdrawActivity.getAmountInput(activity).getText().toString()));
		// The "0.00" fallback means the BigDecimal below never receives null or an empty string.
		WithdrawActivity.setWithdrawAmount(activity, WithdrawActivity.getWithdrawAmount(activity) != null && !WithdrawActivity.getWithdrawAmount(activity).equals("") ? WithdrawActivity.getWithdrawAmount(activity): "0.00");
		boolean b = (s != null) & !s.equals("");
		if (b && (s.length()) > 0){
			// Example: with limit 500 and balance 300, an entry of 300 gives compareTo 0 for both
			// checks and enables the button. An entry of 400 exceeds the balance and disables it.
			BigDecimal amt = new BigDecimal(WithdrawActivity.getWithdrawAmount(activity));
			
			// The amount may exceed neither the withdraw limit nor the balance
			if (amt.compareTo(new BigDecimal(WithdrawActivity.getWithdrawLimit(activity) + "")) != 1
					&& amt.compareTo(new BigDecimal(WithdrawActivity.getBalance(activity) + "")) != 1) {
				WithdrawActivity.getWithdrawButton(activity).setEnabled(true);
			} else {
				WithdrawActivity.getWithdrawButton(activity).setEnabled(false);
			}
		} else {
			WithdrawActivity.getWithdrawButton(activity).setEnabled(false);
		}
	}
}
