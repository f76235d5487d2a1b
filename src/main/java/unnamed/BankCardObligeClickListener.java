/*
 * Dialog button that closes the shared toast dialog, if any, and opens BankCardObligeActivity with
 * oblige_key set to "0".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.BalanceActivity;
import com.dralelor.zpay.activity.BankCardObligeActivity;

public final class BankCardObligeClickListener implements View.OnClickListener {

	private BalanceActivity activity;

	public BankCardObligeClickListener(BalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is a shared instance that may already be gone, hence the null check.
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}

		activity.startActivity(new Intent(activity, BankCardObligeActivity.class).putExtra("oblige_key", "0"));
	}

}
