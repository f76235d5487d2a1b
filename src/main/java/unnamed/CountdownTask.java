/*
 * Timer task that posts the activity's remaining countdown seconds to its handler as message 0 and
 * then decrements the count. When it posts 0, it also cancels and clears the activity's timer.
 */
package unnamed;

import android.os.Message;

import com.dralelor.zpay.activity.BankCardObligeCompleteActivity;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    private CountdownThread owner;

    CountdownTask(CountdownThread owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            Message msg = this.owner.activity.handler.obtainMessage(0);
            msg.obj = BankCardObligeCompleteActivity.getCountdownSeconds(owner.activity);
            this.owner.activity.handler.sendMessage(msg);
            // The zero value is sent before the timer is cancelled, so the handler still gets the
            // chance to reset the button. The decrement below still runs after that and leaves the
            // count at -1.
            if (BankCardObligeCompleteActivity.getCountdownSeconds(owner.activity) == 0) {
                this.owner.activity.countdownTimer.cancel();
                this.owner.activity.countdownTimer = null;
            }
            BankCardObligeCompleteActivity.setCountdownSeconds(
                    owner.activity,
                    BankCardObligeCompleteActivity.getCountdownSeconds(owner.activity) - 1);

            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            Logger2.logError(e);
        }
    }
}
