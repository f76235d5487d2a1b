/*
 * Caches a row's two text views for reuse by recycled rows.
 */
package unnamed;

import android.widget.TextView;

public final class KeyValueHolder {
	public TextView leftText;
	public TextView rightText;

	public KeyValueHolder(KeyValueAdapter adapter) {}
}
