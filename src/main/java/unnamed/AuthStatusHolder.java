/*
 * Caches a row's two text views so recycled rows skip view lookups.
 */
package unnamed;

import android.widget.TextView;

public final class AuthStatusHolder {
  public TextView nameText;
  public TextView statusText;

  public AuthStatusHolder(AuthStatusAdapter adapter) {}
}
