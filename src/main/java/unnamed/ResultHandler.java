/*
 * Handler callback for a NetFragment that turns message codes into listener calls. Code 1 starts;
 * codes 2 and 3 report a message and finish; code 4 finishes and shows a dialog leading to the
 * login page. The ApiResponse2 payload may carry RequestParams whose flags suppress onFinish.
 * Every message is then forwarded to owner.handleMessage, and false is returned.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ResultHandler implements Handler.Callback {

	NetFragment owner;

	ResultHandler(NetFragment owner) {
		this.owner = owner;

	}

	@Override
	public final boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			owner.listener.onStart();

			break;
		case 2:
			if ((msg.obj instanceof ApiResponse2)) {
				ApiResponse2 response = (ApiResponse2) msg.obj;

				if (response.message != null) {
					owner.listener.onFailure(response.message);
				}
				RequestParams params = (RequestParams) response.data;
				// onFinish is skipped when the request is disabled, or enabled but set not to show
				// its result.
				if (((params != null) && (!params.isEnabled()))
						|| ((params != null) && (params.isEnabled()) && (!params.isShowResult())))
					break;

			}

			if (owner.listener != null) {
				owner.listener.onFinish();
			}

			break;
		case 3:

			if ((msg.obj instanceof ApiResponse2)) {
				ApiResponse2 response = (ApiResponse2) msg.obj;
				RequestParams params = (RequestParams) response.data;
				boolean showErrorMessage = true;
				
				// these codes are not reported as errors for register id validation
				if(params != null && "validateRegisterId.app".equals(params.getRequestUri())
						&& (response.code.equalsIgnoreCase("EBPG0006") || response.code.equalsIgnoreCase("APERUR04"))) {
					showErrorMessage = false;
				}
				
				if (response.message != null && showErrorMessage) {
					owner.listener.onFailure(response.message);
				}
				// Unlike type 2, this path ignores showResult; only a disabled request skips
				// onFinish.
				if ((params != null) && (!params.isEnabled())) {
					break;
				}
			}

			if (owner.listener != null) {
				owner.listener.onFinish();
			}
			break;
		case 4:
			if (owner.listener != null) {
				owner.listener.onFinish();
			}

			ApiResponse2 response = (ApiResponse2) msg.obj;
			// Only one dialog at a time: if a ToastDialog instance exists, no new prompt is shown.
			if (ToastDialog.getInstance() == null)
				ToastDialog.show(owner.getActivity(), false, response.message, new LoginRedirectListener2(this), null).show();

			break;

		}
		owner.handleMessage(msg);
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
