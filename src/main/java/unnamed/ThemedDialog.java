/*
 * Dialog constructed with the dialog_toast_diy_style theme from the app resources.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog
{
  public ThemedDialog(Context context, int themeResId)
  {
    super(context, R.style.dialog_toast_diy_style);
  }
}
