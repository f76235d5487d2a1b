/*
 * Ends the guide when its last page is tapped. It saves key_hasGuide as true in the app's private
 * shared preferences, starts the splash screen and closes the guide activity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.dralelor.net.common.ZTEPayApplication;
import com.dralelor.zpay.activity.SplashActivity;

final class GuideStartClickListener implements View.OnClickListener
{
    private GuidePageChangeListener owner;
    
    GuideStartClickListener(GuidePageChangeListener listener)
    {
        owner =  listener;
    }
    
    public final void onClick(View arg0)
    {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences.Editor editor = ZTEPayApplication.getInstance().getSharedPreferences("ztepay_sharedprefs", 0).edit();
        editor.putBoolean("key_hasGuide", true);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // flag when the splash screen starts.
        editor.apply();
        Intent intent = new Intent(owner.activity, SplashActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
