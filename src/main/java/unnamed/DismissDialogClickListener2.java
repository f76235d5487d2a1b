/*
 * Click handler that dismisses the current FingerprintDialog if one exists. The owner listener
 * passed in is not kept.
 */
package unnamed;

import android.view.View;

final class DismissDialogClickListener2 implements View.OnClickListener{
	
	DismissDialogClickListener2(SafetyLevelSwitchTouchListener owner){
		
	}
	
	@Override
	public final void onClick(View v) {
		if(FingerprintDialog.getInstance() != null){
			FingerprintDialog.getInstance().dismiss();
		}
	}
}
