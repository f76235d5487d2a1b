/*
 * Click handler on SetSafeCradActivity. When the add-bank-card view is clicked, it opens
 * BankCardObligeActivity with the extra oblige_key set to "1".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.BankCardObligeActivity;
import com.dralelor.zpay.activity.SetSafeCradActivity;

public final class ObligeClickListener2 implements View.OnClickListener {
	private SetSafeCradActivity activity;
	
	public ObligeClickListener2(SetSafeCradActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only the ll_add_bankcard id is handled; clicks from any other view do nothing.
		switch (v.getId()) {
			case R.id.ll_add_bankcard:
				Intent intent = new Intent(activity, BankCardObligeActivity.class);
				intent.putExtra("oblige_key", "1");
				activity.startActivity(intent);
			break;
		}
	}
}
