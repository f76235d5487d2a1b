/*
 * Click handler that dismisses the current ToastDialog if one exists. The owner argument is not
 * kept.
 */
package unnamed;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener{
	
	CancelDialogClickListener(SafetyLevelSwitchTouchListener owner){}
	
	@Override
	public final void onClick(View v) {
		if(ToastDialog.getInstance() != null){
			ToastDialog.getInstance().dismiss();
		}
	}
}
