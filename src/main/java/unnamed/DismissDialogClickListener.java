/*
 * Click handler that only dismisses the shared toast dialog when one exists; it ignores the
 * activity argument.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.MoreActivity;

public final class DismissDialogClickListener implements View.OnClickListener {

	public DismissDialogClickListener(MoreActivity moreActivity) {
		
	}
	
	@Override
	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
	}

}
