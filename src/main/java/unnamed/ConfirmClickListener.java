/*
 * Default confirm-button handler; it only dismisses the current toast dialog.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        ToastDialog.instance.dismiss();
    }
}
