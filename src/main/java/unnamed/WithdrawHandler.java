/*
 * Handles message 0 for WithdrawActivity. It shows the BankCardInfo2 from msg.obj in the bank card
 * item, passes it to updateBankCard and stores its bafId on the activity. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.activity.WithdrawActivity;

public final class WithdrawHandler extends Handler {
    
    private WithdrawActivity activity;

    public WithdrawHandler(WithdrawActivity act)
    {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0)
        {
            // msg.obj must hold a BankCardInfo2; any other object fails this cast.
            BankCardInfo2 bankCard = (BankCardInfo2) msg.obj;
            WithdrawActivity.getBankCardItem(activity).setValues(bankCard);
            WithdrawActivity.updateBankCard(this.activity, bankCard);
            this.activity.bafId = bankCard.bafId;
        }
    }
}
