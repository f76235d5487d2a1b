/*
 * Lists bank cards as rows with a bank icon, a "name-type" title, the card's last four digits and
 * a mark on the default card. Rows are recycled through a holder kept in the view's tag, so child
 * views are found once per inflated row and only their contents change on each bind.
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

public final class CardListAdapter2 extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;
	
	public CardListAdapter2(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		CardListItemHolder holder;
		if (view == null) {
			holder = new CardListItemHolder(this);
			view = inflater.inflate(R.layout.card_list_item, null);

			holder.icon=(ImageView)view.findViewById(R.id.iv_icon);
			holder.title=(TextView)view.findViewById(R.id.tv_title);
			holder.number=(TextView)view.findViewById(R.id.tv_number);
			holder.selectedMark=(ImageView)view.findViewById(R.id.iv_selected);
		    view.findViewById(R.id.btn_nfc);
		    view.setTag(holder);
		} else {
			holder=(CardListItemHolder)view.getTag();
		}

		BankCardInfo item = (BankCardInfo)items.get(position);
		holder.icon.setImageResource(ResourceUtils.getBankIcon(item.getBankCode(), false));
		holder.title.setText(String.format("%s-%s", item.getBankName(), item.getCardType()));
		// The card number must have at least four characters or substring throws; for
		// "6222021234567890" the tail is "7890", inserted into the label_card_tail format.
		holder.number.setText(String.format(this.context.getResources().getString(R.string.label_card_tail), 
				item.getCardNumber().substring(item.getCardNumber().length() - 4)));
		// INVISIBLE rather than GONE keeps the mark's space, so rows stay aligned whether or not
		// the card is the default.
		holder.selectedMark.setVisibility(item.isDefault() ? View.VISIBLE : View.INVISIBLE);

		return view;
	}
}
