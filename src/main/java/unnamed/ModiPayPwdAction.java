package unnamed;

import android.content.Intent;

import com.dralelor.zpay.activity.PayPwdModifyActivity;
import com.dralelor.zpay.activity.SettingActivity;

/**
 * Opens the pay password change once the user-status gate has passed.
 */
public final class ModiPayPwdAction extends PayAuthAction {
	private SettingActivity owner;

	public ModiPayPwdAction(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onEvent() {
		owner.startActivity(new Intent(owner, PayPwdModifyActivity.class));
	}
}
