/*
 * Keeps the six child views of a selectable card row so recycled rows reuse them without lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class SelectableCardHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
	public ImageView defaultMark;
	public ImageView selectedMark;
	public ImageView checkMark;

	public SelectableCardHolder(SelectableCardAdapter adapter) {}
}
