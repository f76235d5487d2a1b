/*
 * Starts the activity's countdown by setting its seconds to 60. It then stores a new Timer on the
 * activity that runs a CountdownTask at once and every 1000 ms after that.
 */
package unnamed;

import com.dralelor.zpay.activity.BankCardObligeCompleteActivity;

import java.util.Timer;

public final class CountdownThread extends Thread {
    BankCardObligeCompleteActivity activity;

    public CountdownThread(BankCardObligeCompleteActivity activity) {
        this.activity = activity;
    }

    public final void run() {

        BankCardObligeCompleteActivity.setCountdownSeconds(activity,60);
        activity.countdownTimer = new Timer();
        activity.countdownTimer.schedule(new CountdownTask(this), 0L, 1000L);
    }
}
