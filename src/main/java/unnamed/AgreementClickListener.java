/*
 * Opens the service agreement screen from the bank card shortcut screen, passing the boolean extra
 * "fromshortcut" set to true so the agreement screen receives the launch source.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.AgreementActivity;
import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;

//阅读服务协议
public final class AgreementClickListener implements View.OnClickListener
{
    private OpenBankCardShortcutActivity activity;
    
    public AgreementClickListener(OpenBankCardShortcutActivity activitys)
    {
        activity = activitys;
    }
    
    public final void onClick(View v)
    {
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra("fromshortcut", true);
        activity.startActivity(intent);
    }
}
