/*
 * Handles a pick from the bank card list. If the screen requires shortcut checking and the chosen
 * card lacks shortcut payment, it shows a toast and opens the shortcut screen for result with the
 * card attached. Otherwise it returns the card to the caller and closes the chooser.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.dralelor.zpay.activity.ChooseBankCardActivity;
import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;

public final class ChooseBankCardItemListener implements AdapterView.OnItemClickListener
{
    private ChooseBankCardActivity activity;
    
    public ChooseBankCardItemListener(ChooseBankCardActivity activitys)
    {
        this.activity = activitys;
    }
    
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        BankCardInfo items = (BankCardInfo)((Adapter)arg0.getAdapter()).getItem(arg2);
        if (null != items)
        {
        	//需要校验绑定状态且尚未绑定
        	if ((ChooseBankCardActivity.isNeedCheckShortcut(activity)) && ((!(ChooseBankCardActivity.isNeedCheckShortcut(activity))) || (!(items.isShortcutOpened()))))
            {
            	//显示提示
                activity.showToast(activity.getString(R.string.tip_activity_no_shortcut));
                //进入绑定银行卡界面
                Intent bindIntent = new Intent(activity, OpenBankCardShortcutActivity.class);
                bindIntent.putExtra("EXT_DATA", items);
                // Request code 1 identifies this launch when the result comes back to the chooser
                // activity.
                activity.startActivityForResult(bindIntent, 1);
            }
            else
            {
                Intent intent = new Intent();
                intent.putExtra("choice_bank_card", items);
                // -1 is Activity.RESULT_OK, and the card travels back under the key
                // "choice_bank_card".
                activity.setResult(-1, intent);
                activity.finish();
            }
        }
    }
    
}
