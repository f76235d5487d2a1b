/*
 * Holds the four child views of a card row so recycled rows skip lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class CardListItemHolder {
	public ImageView icon;
	public TextView title;
	public TextView number;
	public ImageView selectedMark;

	public CardListItemHolder(CardListAdapter2 adapter) {}
}
