/*
 * Turns any boolean payment result into a cancel notice for the web page. The flag is ignored, and
 * CancelCallbackRunnable is posted to the UI thread, where WebView calls must run.
 */
package unnamed;

import com.dralelor.zpay.utils.sharelinkPayJs;

public final class PayCallbackAdapter implements BooleanCallback {
	final sharelinkPayJs js;

	public PayCallbackAdapter(sharelinkPayJs js) {
		this.js = js;
	}
	
    @Override
    public final void onResult(boolean flag) {
        sharelinkPayJs.getActivity( js ).runOnUiThread(new CancelCallbackRunnable( this ));
    }
}
