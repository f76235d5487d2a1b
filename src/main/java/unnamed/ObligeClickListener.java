/*
 * Handles clicks on the binding form. The agreement text opens AgreementActivity with
 * "fromshortcut" set to true, the submit view calls submitForm, and other views are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dralelor.zpay.activity.AgreementActivity;
import com.dralelor.zpay.activity.BankCardObligeActivity;

public final class ObligeClickListener implements View.OnClickListener {
    private BankCardObligeActivity activity;

    public ObligeClickListener(BankCardObligeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            default:
                return;
            case R.id.oblige_read_agreement_text:
                intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("fromshortcut", true);
                activity.startActivity(intent);
                return;
            // The submit case falls out of the switch to the submitForm call below; the other
            // cases return before reaching it.
            case R.id.oblige_submit_form:
        }
        BankCardObligeActivity.submitForm(activity);
    }
}
