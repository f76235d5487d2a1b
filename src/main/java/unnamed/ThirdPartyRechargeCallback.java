/*
 * Web page callback for ThirdPartyRechargeActivity that writes page titles into the title view. On
 * error, it puts the error text itself in that same view.
 */
package unnamed;

import com.dralelor.zpay.activity.ThirdPartyRechargeActivity;

public final class ThirdPartyRechargeCallback implements WebPageCallback {

    private ThirdPartyRechargeActivity activity;

    public ThirdPartyRechargeCallback(ThirdPartyRechargeActivity act) {
        activity = act;
    }

    @Override
    public final void setTitle(String title) {
        activity.titleText.setText(title);
    }

    @Override
    public final void showError(String error) {
        activity.titleText.setText(error);
    }
}
