/*
 * Click handler for VerifiedActivity that reacts only to the submit_verified view by calling
 * submitVerification. Clicks on any other view it is attached to do nothing.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.VerifiedActivity;

public final class VerifiedClickListener implements View.OnClickListener {

    private VerifiedActivity activity;

    public VerifiedClickListener(VerifiedActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.submit_verified: {
            VerifiedActivity.submitVerification(activity);
            break;
        }
        }
    }
}
