/*
 * Waits one second on a background thread, then sends message 2 to the handler from
 * LockShowChoiceActivity.getHandler. In LockShowChoiceHandler, that message releases the wake lock
 * and finishes the activity.
 */
package unnamed;

import com.dralelor.zpay.activity.LockShowChoiceActivity;

final class DelayedFinishTask implements Runnable
{
    private LockShowChoiceHandler handler;

    DelayedFinishTask(LockShowChoiceHandler _handler)
    {
        handler = _handler;
    }

    @Override
    public final void run()
    {
        try
        {
            Thread.sleep(1000);
            LockShowChoiceActivity.getHandler(handler.activity).sendEmptyMessage(2);
        }
        catch (InterruptedException e)
        {
            // If the sleep is interrupted, the error is only logged and message 2 is never sent.
            Logger2.logError(e);
        }
    }
}
