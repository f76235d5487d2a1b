/*
 * Watches the transfer amount field and enables the confirm button only while the amount stays
 * within both the daily limit and the balance. Each edit stores the amount after normalizing it
 * through CommonUtil.normalizeAmount. TransferCallback later submits that stored value.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralelor.zpay.activity.TransferActivity;

import java.math.BigDecimal;

public final class TransferAmountWatcher implements TextWatcher {

    private TransferActivity activity;

    public TransferAmountWatcher(TransferActivity act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) 
    {
        TransferActivity.setFormattedAmount(activity, com.qrcode.scan.CommonUtil.normalizeAmount(TransferActivity.getAmountEdit(activity).getText().toString()));
        
        // A null or empty normalized amount is stored as "0.00", so the BigDecimal parse below
        // always has a number.
        TransferActivity.setFormattedAmount(activity, TransferActivity.getFormattedAmount(activity) != null && TransferActivity.getFormattedAmount(activity).equals("") == false
                ? TransferActivity.getFormattedAmount(activity) : "0.00");
        
        if (s != null & s.equals("") == false && s.length() > 0)
        {
            BigDecimal amountNum = new BigDecimal(TransferActivity.getFormattedAmount(activity));
            // The limit and balance are converted through String.valueOf before BigDecimal. A
            // compareTo result of 1 means the amount exceeds one of them: against a limit of 300,
            // "500.00" disables the button, while "300.00" compares equal and keeps it enabled.
            if (amountNum.compareTo(new BigDecimal(new StringBuilder(String.valueOf(TransferActivity.getDailyLimit(activity))).toString())) == 1
                 || amountNum.compareTo(new BigDecimal(new StringBuilder(String.valueOf(TransferActivity.getBalance(activity))).toString())) == 1)
            {
                TransferActivity.getConfirmButton(activity).setEnabled(false);
            }
            else
            {
                TransferActivity.getConfirmButton(activity).setEnabled(true);
            }
        }
        else
        {
            // An empty field disables the button, whatever amount was stored.
            TransferActivity.getConfirmButton(activity).setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) 
    {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
     
    }
}
