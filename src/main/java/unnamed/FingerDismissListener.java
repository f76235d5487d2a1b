/*
 * Click handler for the fingerprint dialog's confirm button that dismisses the shared instance.
 */
package unnamed;

import android.view.View;

final class FingerDismissListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    FingerprintDialog.instance.dismiss();
  }
}
