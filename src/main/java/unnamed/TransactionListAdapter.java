/*
 * List adapter for transaction rows. Each item is a RequestParams, and keys names the fields read
 * for title, date, amount and status. getView reuses a TransactionViewHolder stored as the row
 * tag, formats the date and amount through FormatUtils, and maps status codes to fixed labels.
 * setItems replaces the list, and appendItems extends it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class TransactionListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public List items;
	/**
	 * Field names in the order title, date, amount, status. getView reads keys[0] to keys[3], so
	 * the array needs at least four entries.
	 */
	private String[] keys;
	
	public TransactionListAdapter(Context context, List items, String[] keys) {

		this.context = context;
		inflater = LayoutInflater.from(this.context);

		this.items = items;
		this.keys = keys;
	}
	
	/**
	 * Replaces the list and notifies observers so the list widget redraws.
	 */
	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends only when a list already exists and the new batch is non-empty. Otherwise it shows
	 * the toast "tip" and leaves the list unchanged.
	 */
	public final void appendItems(List items) {
		if (this.items != null && items.size() != 0) {
			this.items.addAll(items);
			notifyDataSetChanged();
		} else {
			ToastUtil.showToast(context, "tip", 3000);
		}
	}
	
	@Override
	public final int getCount() {
		// There is no null guard here, so items must be a list before the adapter is shown.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder c;
		if (convertView == null) {
			c = new TransactionViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_order, null);
			c.titleView = (TextView) convertView.findViewById(R.id.order_title);
			c.dateView = (TextView) convertView.findViewById(R.id.order_date);
			c.amountView = (TextView) convertView.findViewById(R.id.order_amount);
			c.statusView = (TextView) convertView.findViewById(R.id.order_status);
			
			convertView.setTag(c);
		} else {
			c = (TransactionViewHolder) convertView.getTag();
		}
		
		// Each item must be a RequestParams, and its values are read under the configured key
		// names.
		String titleValue = ((RequestParams)items.get(position)).getString(keys[0]);
		c.titleView.setText(titleValue);
		
		String dateValue = ((RequestParams)items.get(position)).getString(keys[1]);
		// The date is formatted with the pattern yyyy-MM-dd.
		c.dateView.setText(FormatUtils.formatDate(dateValue, "yyyy-MM-dd"));
		
		String amountValue = ((RequestParams)items.get(position)).getString(keys[2]);
		c.amountView.setText(FormatUtils.formatAmount(amountValue));
		
		String status = ((RequestParams)items.get(position)).getString(keys[3]);
		// Codes 0 to 5 and 50 to 52 map to fixed Chinese labels, for example "1" to 交易成功
		// (success). Any other code, for example "9", shows 其他 (other).
		status = status.equals("0") ? "未支付" : 
					(status.equals("1") ? "交易成功" : 
						(status.equals("2") ? "失败" : 
							(status.equals("3") ? "在途" : 
								(status.equals("4") ? "已关闭" : 
									(status.equals("5") ? "取消" : 
										(status.equals("50") ? "退款中" : 
											status.equals("51") ? "退款成功"  : 
												(status.equals("52") ? "退款失败" : "其他")))))));
		
		c.statusView.setText(status);
		return convertView;
	}
}
