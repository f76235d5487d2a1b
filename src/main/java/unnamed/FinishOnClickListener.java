/*
 * Click handler that finishes the LockShowPOSActivity it was built with, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.LockShowPOSActivity;

public final class FinishOnClickListener implements View.OnClickListener {

    private LockShowPOSActivity activity;

    public FinishOnClickListener(LockShowPOSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
