/*
 * Lists bank cards in a dialog, each row showing the bank logo, a "name-type" title, the last four
 * card digits and state marks. The default flag drives one mark, and the checked flag drives both
 * the arrow and the check mark, so those two always appear together. Views are recycled through a
 * holder in the tag and found once per inflated row.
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

public final class CardSummaryAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private LayoutInflater inflater;

	public CardSummaryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// A null list reports zero rows, so the view shows nothing.
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Each bind sets every text, image and visibility, so a recycled row never shows a previous
	 * card's state.
	 */
	public final View getView(int position, View view, ViewGroup parent) {
		BankCardViewHolder holder;
		if (view == null) {
			holder = new BankCardViewHolder(this);
			view = inflater.inflate(R.layout.order_submitted_dialog_bank_item, null);

			holder.logoView = (ImageView) view.findViewById(R.id.iv_bank_logo);
			holder.nameView = (TextView) view.findViewById(R.id.tv_bank_name);
			holder.numberView = (TextView) view.findViewById(R.id.tv_bank_card_id);
			holder.statusView = (ImageView) view.findViewById(R.id.iv_bind_card_state);
			holder.arrowView = (ImageView) view.findViewById(R.id.iv_arrow_right);
			holder.checkView = (ImageView) view.findViewById(R.id.btn_check_bank_card);
			view.setTag(holder);
		}
		else {
			holder = (BankCardViewHolder)view.getTag();
		}

		BankCardInfo item = (BankCardInfo)items.get(position);
		holder.logoView.setImageResource(ResourceUtils.getBankIcon(item.getBankCode(), false));
		holder.nameView.setText(String.format("%s-%s", item.getBankName(), item.getCardType()));
		// Needs card numbers of at least four characters; "4367420012345678" yields "5678" in the
		// tail label.
		holder.numberView.setText(String.format(this.context.getResources().getString(R.string.label_card_tail), 
				item.getCardNumber().substring(item.getCardNumber().length() - 4)));
		holder.statusView.setVisibility(item.isDefault() ? View.VISIBLE : View.INVISIBLE);
		holder.arrowView.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
		holder.checkView.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);

		return view;
	}
}
