/*
 * Handles message codes for LockShowChoiceActivity. Code 1 shows the failure text. Code 0 shows
 * success, dispatches the activity's callback through FingerApplication and starts a
 * DelayedFinishTask. Code 2 releases the wake lock if one is held and finishes the activity, so
 * code 0 leads to code 2 about a second later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.activity.LockShowChoiceActivity;
import com.dralelor.zpay.globle.FingerApplication;

public final class LockShowChoiceHandler extends Handler
{
    LockShowChoiceActivity activity;

    public LockShowChoiceHandler(LockShowChoiceActivity act)
    {
        activity = act;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
        {
            LockShowChoiceActivity.getStatusText(activity).setText("默认卡设置失败");
            break;
        }
        case 0:
        {
            LockShowChoiceActivity.getStatusText(activity).setText("默认卡设置成功");
            ((FingerApplication) activity.getApplication()).dispatch(LockShowChoiceActivity.getCallback(activity));
            // The one-second wait runs on a new thread so this handler's thread is not blocked.
            new Thread(new DelayedFinishTask(this)).start();
            break;
        }
        case 2:
        {
            if (LockShowChoiceActivity.getWakeLock(this.activity) != null)
            {
                LockShowChoiceActivity.getWakeLock(this.activity).release();
            }
            this.activity.finish();
            break;
        }
        }
    }
}
