/*
 * When the finger lifts, posts message 11 to the detail screen's UI handler and requests a
 * SEConnection whose result goes to a SeActivateListener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solrilio.android.sdk.se.SEConnectionFactory;
import com.dralelor.zpay.activity.BankCardDetailActivity;

public final class SeTouchListener implements View.OnTouchListener {

    BankCardDetailActivity activity;

    public SeTouchListener(BankCardDetailActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so presses and moves start nothing. Returning true
        // consumes every event, so the view's own touch handling does not run.
        if (event.getAction() == 1) {

            BankCardDetailActivity.getUiHandler(activity).sendEmptyMessage(11);

            BankCardDetailActivity.setSeConnection(activity,SEConnectionFactory.getSEConnection(
                    activity.getApplicationContext(), null, new SeActivateListener(this)));
        }
        return true;
    }

}
