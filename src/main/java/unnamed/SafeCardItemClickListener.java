/*
 * Handles taps on SetSafeCradActivity's card list according to the tapped BankCardInfo. A card
 * without an opened shortcut opens OpenBankCardShortcutActivity with the card as EXT_DATA. An
 * opened card that is not yet safe becomes the selected card, and the create dialog is shown. An
 * existing safe card only shows the securitied_card toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;
import com.dralelor.zpay.activity.SetSafeCradActivity;

public final class SafeCardItemClickListener implements AdapterView.OnItemClickListener {
	private SetSafeCradActivity activity;
	
	public SafeCardItemClickListener(SetSafeCradActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		BankCardInfo item = (BankCardInfo) adapter.getItem(position);
		// The shortcut check runs first, so a card not opened for shortcut pay is sent to opening
		// even if it is marked safe.
		if (!item.isShortcutOpened()) {
			Intent i = new Intent(activity, OpenBankCardShortcutActivity.class);
			i.putExtra("EXT_DATA", item);
			activity.startActivity(i);
		} else if (!item.isSafeCard()) {
			SetSafeCradActivity.setSelectedCard(activity, item.getBafId());
			SetSafeCradActivity.showCreateCardDialog(activity);
		} else {
			activity.showToastById(R.string.securitied_card);
		}
	}
}
