/*
 * When a touch is released, sends message 10 to the card detail handler to show loading, then
 * opens an SE connection through SEConnectionFactory and stores it on the activity. The
 * connection's listener wraps this listener. Returning true consumes every touch event, including
 * down and move.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.solrilio.android.sdk.se.SEConnectionFactory;
import com.dralelor.zpay.activity.CardDetailActivity;

public final class SeConnectTouchListener implements View.OnTouchListener {
    CardDetailActivity activity;

    public SeConnectTouchListener(CardDetailActivity instance) {
        this.activity = instance;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            CardDetailActivity.getHandler(activity).sendEmptyMessage(10);
            this.activity.seConnection = SEConnectionFactory.getSEConnection(this.activity.getApplicationContext(), null, new CardDetailConnectionListener(this));
        }
        return true;
    }
}
