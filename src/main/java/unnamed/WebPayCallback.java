/*
 * Receives a boolean payment result and handles it on the activity's UI thread through
 * WebPayCancelRunnable.
 */
package unnamed;

import com.dralelor.zpay.activity.WebPageModuleActivity;

public final class WebPayCallback implements BooleanCallback {

    final WebPageModuleActivity activity;

    public WebPayCallback(WebPageModuleActivity act) {
        activity = act;
    }

    @Override
    public final void onResult(boolean result) {
        activity.runOnUiThread(new WebPayCancelRunnable(this, result));
    }
}
