/*
 * Shows records as two-column rows, reading each column's value from a record by the two keys
 * passed in and running both through CommonUtil.maskText with different arguments. The list can be
 * replaced with setRecords or extended with appendRecords, and both refresh the view. Rows are
 * recycled through a holder in the tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qrcode.scan.CommonUtil;

import java.util.List;

public final class KeyValueAdapter extends BaseAdapter {
	public List records;
	private Context context;
	private LayoutInflater inflater;
	private String[] keys;

	public KeyValueAdapter(Context context, List records, String[] keys){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.records = records;
		this.keys = keys;
	}

	public final void setRecords(List newRecords) {
		this.records = newRecords;
		this.notifyDataSetChanged();
	}

	/**
	 * A null current list or an empty batch shows a toast and changes nothing; otherwise the batch
	 * is appended in place, so the list must support addAll. A null batch throws
	 * NullPointerException.
	 */
	public final void appendRecords(List newRecords) {
		if (records == null || newRecords.size() == 0) {
			ToastUtil.showToast(context, "tip", 3000);
		} else {
			records.addAll(newRecords);
			this.notifyDataSetChanged();
		}
	}

	public final int getCount() {
		return records.size();
	}

	public final Object getItem(int position) {
		return records.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		KeyValueHolder holder;
		if (view == null) {
			holder = new KeyValueHolder(this);
			view = inflater.inflate(R.layout.key_value_list_item, null);

			holder.leftText = (TextView)view.findViewById(R.id.tv_text1);
			holder.rightText = (TextView)view.findViewById(R.id.tv_text2);

			view.setTag(holder);
		} else {
			holder = (KeyValueHolder)view.getTag();
		}

		// Concatenating with "" turns a null value into the text "null" before masking. The keys
		// array needs at least two entries.
		holder.leftText.setText(CommonUtil.maskText("" + ((RequestParams)records.get(position)).getValue(keys[0]), 0, 0));
		holder.rightText.setText(CommonUtil.maskText("" + ((RequestParams)records.get(position)).getValue(keys[1]), 3, 6));
		return view;
	}
}
