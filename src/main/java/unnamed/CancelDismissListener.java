/*
 * Click handler that dismisses the shared fingerprint dialog instance.
 */
package unnamed;

import android.view.View;

final class CancelDismissListener
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    FingerprintDialog.instance.dismiss();
  }
}
