/*
 * Holds the four TextViews of a list_item_order row for TransactionListAdapter; the adapter
 * argument is unused.
 */
package unnamed;

import android.widget.TextView;

public final class TransactionViewHolder {
	public TextView titleView; 
	public TextView dateView;
	public TextView amountView;
	public TextView statusView; 
	
	public TransactionViewHolder(TransactionListAdapter adapter) {}
}
