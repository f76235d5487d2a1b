/*
 * Click handler that closes the toast dialog currently held in the shared field.
 */
package unnamed;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    public final void onClick(View view) {
        ToastDialog.instance.dismiss();
    }
}
