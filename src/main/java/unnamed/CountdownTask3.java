/*
 * Runs on the Timer thread once per period and posts the current SmsCodeSender countdown to its
 * handler as a what=0 message.
 */
package unnamed;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask3 extends TimerTask {
    private SmsCodeSender handler;

    CountdownTask3(SmsCodeSender sender) {
        this.handler = sender;
    }

    @Override
    public final void run() {
        try {
            Message msg = this.handler.handler
                    .obtainMessage(0);
            msg.obj = Integer.valueOf(this.handler.countdown);
            this.handler.handler.sendMessage(msg);
            // The 0 tick is posted before the timer is cancelled, so the handler restores the
            // button; counting from 60 down to 0 gives 61 ticks.
            if (this.handler.countdown == 0) {
                this.handler.timer.cancel();
                this.handler.timer = null;
            }
            this.handler.countdown -= 1;
            Thread.sleep(1000);
            return;
        } catch (InterruptedException e) {
            Logger2.logError(e);
        }
    }
}
