/*
 * Password-entry listener for TransferActivity that submits the transfer with the entered password
 * and sign. It also passes the phone, customer name, normalized amount and remark held on the
 * activity.
 */
package unnamed;

import com.dralelor.zpay.activity.TransferActivity;

public final class TransferCallback implements PasswordInputListener
{
    private TransferActivity activity;
    
    public TransferCallback(TransferActivity act)
    {
        activity = act;
    }

    @Override
    public final void onPasswordEntered(String password, String sign, boolean withSign)
    {
        TransferActivity.submitTransfer(activity, TransferActivity.getPhone(this.activity), TransferActivity.getCustomerName(this.activity), TransferActivity.getFormattedAmount(this.activity),
                TransferActivity.getRemark(activity), password, sign);
    }
}
