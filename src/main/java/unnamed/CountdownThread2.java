/*
 * Starts the shortcut screen's countdown: it sets the count to 60 and schedules CountdownTask2 on
 * a new Timer stored on the activity, first run at once and then every 1000 ms.
 */
package unnamed;

import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;

import java.util.Timer;

//新开一个线程，专门用来计时
public final class CountdownThread2 extends Thread
{
    OpenBankCardShortcutActivity activity;
    
    public CountdownThread2(OpenBankCardShortcutActivity activitys)
    {
        activity = activitys;
    }
    
    public final void run()
    {
        OpenBankCardShortcutActivity.setCountDown(activity, 60);
        activity.countDownTimer = new Timer();
        // The timer is kept on the activity so CountdownTask2 can cancel and clear it when the
        // count reaches zero.
        activity.countDownTimer.schedule(new CountdownTask2(this), 0, 1000);
    }
}
