package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view holder for CardSummaryAdapter. The adapter argument is not kept.
 */
public final class BankCardViewHolder {
	public ImageView statusView;
	public ImageView logoView;
	public TextView nameView;
	public TextView numberView;
	public ImageView arrowView;
	public ImageView checkView;
	
	public BankCardViewHolder(CardSummaryAdapter adapter) {}
}
