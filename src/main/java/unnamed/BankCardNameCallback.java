/*
 * Shows a user-entered card name as the subtitle and saves it under the card's AID, where the
 * detail handler reads it back.
 */
package unnamed;

import com.dralelor.zpay.activity.BankCardDetailActivity;

public final class BankCardNameCallback implements ContentCallback {

	private BankCardDetailActivity activity;
	
	public BankCardNameCallback(BankCardDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onContentEntered(String content) {
		activity.subtitleView.setText(content);
		AppPrefs.putString(activity.cardAid, content);
	}

}
