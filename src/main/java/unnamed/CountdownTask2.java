/*
 * Runs on each timer tick of the shortcut screen's countdown. It posts the current remaining count
 * to the screen's handler as message 0, then stops and clears the timer if the count has reached
 * zero. Finally it lowers the count by one.
 */
package unnamed;

import android.os.Message;

import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask
{
    private CountdownThread2 owner;
    
    CountdownTask2(CountdownThread2 thread)
    {
        owner = thread;
    }
    
    public final void run()
    {
        try
        {
            // The count is posted before it is decremented, so starting from 60 the handler sees
            // 60, 59 and so on down to 0.
            Message msg = owner.activity.handler.obtainMessage(0);
            msg.obj = Integer.valueOf(OpenBankCardShortcutActivity.getCountDown(owner.activity));
            owner.activity.handler.sendMessage(msg);
            if (OpenBankCardShortcutActivity.getCountDown(owner.activity) == 0)
            {
                owner.activity.countDownTimer.cancel();
                owner.activity.countDownTimer = null;
            }
            OpenBankCardShortcutActivity.setCountDown(owner.activity, OpenBankCardShortcutActivity.getCountDown(owner.activity) - 1);
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
            Logger2.logError(e);
        }
    }
}
