/*
 * Closes the payment password change screen both when its event fires and when a stopped activity
 * is reported, after BaseActivityListener handles the stop first.
 */
package unnamed;

import android.app.Activity;

import com.dralelor.zpay.activity.PayPwdModifyActivity;

public final class PayPwdModifyCallback extends BaseActivityListener 
{
    private PayPwdModifyActivity activity;
    
    public PayPwdModifyCallback(PayPwdModifyActivity activitys)
    {
    	this.activity = activitys;
    }
    
    @Override
    public final void onEvent()
    {
        activity.finish();
    }
    
    @Override
    public final void onActivityStopped(Activity activity2)
    {
        // The stopped activity passed in is not compared with this screen, so any stop reported
        // here finishes it.
        super.onActivityStopped(activity2);
        activity.finish();
    }
}
