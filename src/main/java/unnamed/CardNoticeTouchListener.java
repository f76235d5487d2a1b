/*
 * Lets a touch on the view flip the agreement checkbox on the card opening notice screen: each
 * finger-up event inverts its checked state.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dralelor.zpay.activity.OpenCardNoticActivity;

public final class CardNoticeTouchListener implements View.OnTouchListener
{
    private OpenCardNoticActivity activity;
    
    public CardNoticeTouchListener(OpenCardNoticActivity activitys)
    {
        activity = activitys;
    }
    
    public final boolean onTouch(View arg0, MotionEvent v)
    {
        if (v.getAction() == MotionEvent.ACTION_UP)
        {
            if (OpenCardNoticActivity.getAgreeCheckBox(activity).isChecked())
            {
                OpenCardNoticActivity.getAgreeCheckBox(activity).setChecked(false);
            }
            else
            {
                OpenCardNoticActivity.getAgreeCheckBox(activity).setChecked(true);
            }
        }
        // Returning true for every event consumes the touch, so the view's own click handling does
        // not run and only the ACTION_UP branch changes the checkbox.
        return true;
    }
    
}
