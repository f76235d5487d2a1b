/*
 * Dispatches clicks on the password-free payment screen by view id to one of three actions. These
 * are starting the pay flow with the screen's pay code, releasing the pay helper and closing the
 * screen, or opening the agreement screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.AgreementActivity;
import com.dralelor.zpay.activity.OpenFreePasswordPayActivity;

import org.json.JSONArray;

public final class FreePasswordClickListener implements View.OnClickListener
{
    private OpenFreePasswordPayActivity activity;
    
    public FreePasswordClickListener(OpenFreePasswordPayActivity activitys)
    {
        this.activity = activitys;
    }
    
    public final void onClick(View arg0)
    {
        switch (arg0.getId())
        {
        	//开通无密支付
        	case 2131230916:
        		// Passes false, the pay code, the fixed value "115", an empty JSON array and null
        		// to the pay helper; clicks with any other id match no case and do nothing.
        		OpenFreePasswordPayActivity.getPayHelper(activity).startPay(false, OpenFreePasswordPayActivity.getPayCode(activity), "115", new JSONArray(), null);
        		break;
        		
        	case 2131230794:
        		// The null check lets this close action still finish the screen when no pay helper
        		// exists.
        		if (null != OpenFreePasswordPayActivity.getPayHelper(activity))
        		{
        		   OpenFreePasswordPayActivity.getPayHelper(activity).release();
        		}
        		activity.finish();
        	break;
        	
        	case 2131230913:
        		Intent intent = new Intent(activity, AgreementActivity.class);
        		activity.startActivity(intent);
        	break; 	
        }
        return;
    }
}
