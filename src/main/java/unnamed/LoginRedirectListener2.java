/*
 * Click handler for the login prompt dialog built by ResultHandler. It dismisses the current
 * ToastDialog and, from the owning NetFragment, opens the activity whose class name is stored
 * under login_page_class_name.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class LoginRedirectListener2 implements View.OnClickListener {

	private ResultHandler requestFlowHandler;

	LoginRedirectListener2(ResultHandler requestFlowHandler) {
		this.requestFlowHandler = requestFlowHandler;
	}

	@Override
	public void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}

		try {
			Intent intent = new Intent(requestFlowHandler.owner.getActivity(), Class.forName((String) AppPrefs.get2("login_page_class_name", null)));
			
			requestFlowHandler.owner.startActivity(intent);
		} catch (ClassNotFoundException e) {
			// An unknown class name is only logged; the dialog is already dismissed by this point.
			Logger2.logError(e);
		}
	}
	
}
