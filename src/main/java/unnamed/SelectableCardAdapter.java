/*
 * Lists bank cards with a bank icon, a "name-type" title, the last four digits and three marks: a
 * check from the card's checked flag, a selection mark when the card id equals selectedId, and a
 * default mark. Rows are recycled through a holder in the tag, and every bind resets all fields,
 * so no state carries over between cards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qrcode.scan.ResourceUtils;

import java.util.List;

public final class SelectableCardAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty, so no card is marked until setSelectedId is called. It must not be null,
	 * because getView calls equals on it.
	 */
	private String selectedId = "";
	private List items;
	private LayoutInflater inflater;

	public SelectableCardAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This does not refresh the list; call notifyDataSetChanged afterwards so that visible rows
	 * update.
	 */
	public final void setSelectedId(String id) {
		this.selectedId = id;
	}
	
	public final int getCount() {
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		SelectableCardHolder holder;
		if (view == null) {
			holder = new SelectableCardHolder(this);
			view = inflater.inflate(R.layout.selectable_card_list_item, null);

			holder.icon=(ImageView)view.findViewById(R.id.card_icon);
			holder.title=(TextView)view.findViewById(R.id.card_title);
			holder.subtitle=(TextView)view.findViewById(R.id.tv_subtitle);
			holder.defaultMark=(ImageView)view.findViewById(R.id.iv_default);
			holder.selectedMark=(ImageView)view.findViewById(R.id.card_selected);
			holder.checkMark=(ImageView)view.findViewById(R.id.btn_check);
			view.setTag(holder);
		} else {
			holder=(SelectableCardHolder)view.getTag();
		}

		BankCardInfo item = (BankCardInfo)items.get(position);
		holder.icon.setImageResource(ResourceUtils.getBankIcon(item.getBankCode(), false));
		holder.title.setText(String.format("%s-%s", item.getBankName(), item.getCardType()));
		// Card numbers need at least four characters; "6217001234" yields "1234".
		holder.subtitle.setText(String.format(this.context.getResources().getString(R.string.label_card_tail), 
				item.getCardNumber().substring(item.getCardNumber().length() - 4)));
		holder.checkMark.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
		holder.selectedMark.setVisibility(selectedId.equals(item.getId()) ? View.VISIBLE : View.INVISIBLE);
		holder.defaultMark.setVisibility(item.isDefault() ? View.VISIBLE : View.INVISIBLE);

		return view;
	}
}
