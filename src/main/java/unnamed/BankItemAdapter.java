/*
 * Binds a list of BankCardInfo entries to rows of the bank_card_item layout. getView inflates a
 * row only when no recycled view is offered, and keeps that row's child views in a CardViews
 * holder stored as the view's tag. It then fills the icon, the bank name and card type title, the
 * masked card number and two visibility flags from the item at that position.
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
import com.talletia.utils.str.StringUtils;

import java.util.List;

public final class BankItemAdapter extends BaseAdapter {
	private List items;
	private LayoutInflater inflater;
	
	public BankItemAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public final int getCount() {
		// A null list reports zero rows, so the list widget asks for no items or views.
		return items != null ? items.size(): 0;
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
		CardViews c;
		// A recycled row already carries its holder as its tag, so findViewById runs once per
		// inflated row rather than on every bind.
		if (convertView == null) {
			c = new CardViews(this);
			convertView = inflater.inflate(R.layout.bank_card_item, null);
			c.cardIcon = (ImageView) convertView.findViewById(R.id.bank_item_icon);
			c.cardTitle = (TextView) convertView.findViewById(R.id.bank_item_title);
			c.badgeIcon = (ImageView) convertView.findViewById(R.id.bank_item_quickpay);
			c.cardSubtitle = (TextView) convertView.findViewById(R.id.bank_item_number);
			c.cardFooter = (TextView) convertView.findViewById(R.id.bank_item_default);
			convertView.setTag(c);
		} else {
			c = (CardViews) convertView.getTag();
		}
		
		BankCardInfo item = (BankCardInfo) items.get(position);
		c.cardIcon.setImageResource(ResourceUtils.getBankIcon(item.getBankCode(), false));
		c.cardTitle.setText(String.format("%s - %s", item.getBankName(), item.getCardType()));
		c.cardSubtitle.setText(StringUtils.numberHide(item.getCardNo(), 1));
		// INVISIBLE rather than GONE keeps the hidden label's space, so rows with and without the
		// label keep the same layout.
		c.cardFooter.setVisibility(item.isLabelVisible() ? View.VISIBLE : View.INVISIBLE);
		c.badgeIcon.setVisibility(item.isShortcutOpened() ? View.VISIBLE : View.INVISIBLE);
		
		return convertView;
	}
}
