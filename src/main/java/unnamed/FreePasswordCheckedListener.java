/*
 * Ties the cancel button on the password-free payment screen to a compound button: the cancel
 * button is enabled exactly while that control is checked and disabled as soon as it is cleared.
 */
package unnamed;

import android.widget.CompoundButton;

import com.dralelor.zpay.activity.OpenFreePasswordPayActivity;

public final class FreePasswordCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private OpenFreePasswordPayActivity activity;
    
    public FreePasswordCheckedListener(OpenFreePasswordPayActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onCheckedChanged(CompoundButton arg0, boolean isChecked)
    {
        if (isChecked)
        {
            OpenFreePasswordPayActivity.getCancelButton(activity).setEnabled(true);
        }
        else
        {
            OpenFreePasswordPayActivity.getCancelButton(activity).setEnabled(false);
        }
    }
    
}
