/*
 * Keeps RechargeActivity's recharge amount in step with the amount field and gates the recharge
 * button. After every edit it stores the normalized amount, or "0.00" when that is empty. With
 * non-empty text, the button is enabled when no available amount is known or the amount does not
 * exceed it. Otherwise the button is disabled.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.RechargeActivity;

import java.math.BigDecimal;

public final class RechargeAmountWatcher  implements TextWatcher {
	private RechargeActivity activity;
	
	public RechargeAmountWatcher(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged (CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged (CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged (Editable s) {
		RechargeActivity.setRechargeAmount(activity, CommonUtil.normalizeAmount(RechargeActivity.getAmountEdit(activity).getText().toString()));
		// The "0.00" fallback means the BigDecimal built below never receives null or an empty
		// string.
		RechargeActivity.setRechargeAmount(activity, RechargeActivity.getRechargeAmount(activity) != null && !RechargeActivity.getRechargeAmount(activity).equals("") ? RechargeActivity.getRechargeAmount(activity): "0.00");
		boolean b = (s != null) & !s.equals("");
		if (b && (s.length()) > 0){
			String rechargeString = RechargeActivity.getRechargeAmount(activity);
			
			// When no available amount is known, any non-empty entry enables the button and no
			// comparison is made.
			if (RechargeActivity.getAvailable(activity) == null || RechargeActivity.getAvailable(activity).equals("")) {
				RechargeActivity.getRechargeButton(activity).setEnabled(true);
				return;
			}
			
			// Appending "" turns the available value into its string form for the BigDecimal
			// constructor.
			BigDecimal available = new BigDecimal(RechargeActivity.getAvailable(activity) + "");
			BigDecimal recharge = new BigDecimal(rechargeString);
			// compareTo returns -1, 0 or 1, so "not 1" means at most the available amount. With
			// available 100.00, an entry of 100 gives 0 and enables the button, while 100.01 gives
			// 1 and disables it.
			if (recharge.compareTo(available) != 1) {
				RechargeActivity.getRechargeButton(activity).setEnabled(true);
			} else {
				RechargeActivity.getRechargeButton(activity).setEnabled(false);
			}
		} else {
			RechargeActivity.getRechargeButton(activity).setEnabled(false);
		}
	}
}
