/*
 * The confirm button of the JavaScript confirm dialog: it dismisses the shared ToastDialog and
 * confirms the JsResult, so the page's confirm() returns true.
 */
package unnamed;

import android.view.View;
import android.webkit.JsResult;

final class ConfirmClickListener2 implements View.OnClickListener {
	private final JsResult result;

	ConfirmClickListener2(PayWebChromeClient mPayWebChromeClient, JsResult result) {
		this.result = result;
	}

	public final void onClick(View v) {
		if (ToastDialog.getInstance() != null) {
			ToastDialog.getInstance().dismiss();
		}
		result.confirm();
	}
}
