/*
 * Checks the bank card field of VerifyActivity2 each time its focus changes.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.activity.VerifyActivity2;
import com.talletia.utils.str.StringUtils;

public final class VerifyFocusListener implements View.OnFocusChangeListener {

    private VerifyActivity2 activity;

    public VerifyFocusListener(VerifyActivity2 act) {
        activity = act;
    }

    @Override
    public final void onFocusChange(View v, boolean newHasFocus) {
        // On losing focus, the old error is cleared first. A non-empty number is then looked up
        // with queryBankCard, and an empty one gets the str_err_01 error.
        if (newHasFocus == false) {
            VerifyActivity2.getBankCardEdit(activity).setError(null);
            String cardNo = VerifyActivity2.getBankCardEdit(activity).getValue();
            if (StringUtils.isEmpty(cardNo) == false) {
                VerifyActivity2.queryBankCard(activity, cardNo);
            } else {
                VerifyActivity2.getBankCardEdit(activity).setError(activity.getString(R.string.str_err_01));
            }
        } else {
            // Gaining focus hides the bank name and details so results for an earlier number are
            // not shown while editing.
            VerifyActivity2.getBankNameView(activity).setVisibility(View.GONE);
            VerifyActivity2.getBankInfoLayout(activity).setVisibility(View.GONE);
        }
    }
}
