/*
 * Handles a finger lift on the gesture password switch. If the switch is on, a PassGuardDialog
 * built from the screen's API client is stored on the activity and shown. If it is off, the
 * gesture password screen is started for result, marked with "from_setting".
 */
package unnamed;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dralelor.zpay.activity.GesturePwdActivity;
import com.dralelor.zpay.activity.GesturePwdManagerActivity;

public final class GesturePwdTouchListener implements View.OnTouchListener
{
    private GesturePwdManagerActivity activity;
    
    public GesturePwdTouchListener(GesturePwdManagerActivity activitys)
    {
        activity = activitys;
    }
    
    public final boolean onTouch(View arg0, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (GesturePwdManagerActivity.getSwitchButton(activity).isChecked())
            {
            	GesturePwdManagerActivity.setPwdDialog(activity, (PassGuardDialog.show(GesturePwdManagerActivity.getApiClient(activity), activity, null, null, null)));
                GesturePwdManagerActivity.getPwdDialog(activity).show();
            }
            else
            {
                Intent intent = new Intent(activity, GesturePwdActivity.class);
                intent.putExtra("last_pager_param", "from_setting");
                // Request code 1 tags this launch so the manager activity can match the returning
                // result.
                activity.startActivityForResult(intent, 1);
            }
        }
        // Returning true consumes every touch event, so the switch's own click handling never runs
        // and it does not flip by itself.
        return true;
    }
    
}
