/*
 * Timer task that, when the timer thread fires it, posts an ActivityFinishRunnable to the
 * LockShowPOSActivity's UI thread.
 */
package unnamed;

import com.dralelor.zpay.activity.LockShowPOSActivity;

import java.util.TimerTask;

public final class FinishTimerTask extends TimerTask
{
    LockShowPOSActivity activity;
    
    public FinishTimerTask(LockShowPOSActivity act)
    {
        activity = act;
    }
    
    @Override
    public final void run()
    {
        activity.runOnUiThread(new ActivityFinishRunnable(this));
    }
}
