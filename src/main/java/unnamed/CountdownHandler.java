/*
 * Applies the countdown ticks that CountdownTask3 posts from its timer thread to the
 * SmsCodeSender's button. The no-argument Handler binds to the Looper of the thread that created
 * SmsCodeSender, so the button is updated on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class CountdownHandler extends Handler {
    private SmsCodeSender handler;

    public CountdownHandler(SmsCodeSender handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int remaining = ((Integer) msg.obj).intValue();
                // a stopped countdown is treated as finished
                if (this.handler.timer == null)
                    remaining = 0;
                // Negative counts are ignored, and exactly 0 re-enables the button with the resend
                // text. A positive count, e.g. 42, keeps the button disabled and shows
                // tip_sms_timer formatted with "42".
                if (remaining <= 0) {
                    if (remaining != 0) {
                        break;
                    }
                    if (this.handler.button == null) {
                        break;
                    }
                    this.handler.button.setClickable(true);
                    this.handler.button.setSelected(false);
                    this.handler.button.setText(this.handler.context
                            .getString(R.string.again_send_sms));
                    break;
                }
                if (this.handler.button != null) {
                    this.handler.button.setClickable(false);
                    this.handler.button.setSelected(true);
                    this.handler.button.setText(this.handler.context
                            .getString(R.string.tip_sms_timer, new Object[] { remaining + "" }));
                }
                break;
        }
    }
}
