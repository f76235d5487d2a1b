/*
 * Item click handler for the card list in PayTypeView. In one case, for a card that is not
 * quick-pay, it opens OpenBankCardShortcutActivity so the card can be set up. Otherwise it turns
 * the BankCardInfo into a type-1 BankCardInfo2 with icon, label, tail number and withdrawal limits
 * and passes it to the view's callback. The view closes in both cases.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.dralelor.zpay.activity.OpenBankCardShortcutActivity;
import com.dralelor.zpay.view.PayTypeView;

public final class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
	private PayTypeView payTypeView;
	
	public PayTypeItemClickListener(PayTypeView payTypeView){
		this.payTypeView = payTypeView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		BankCardInfo bankCardInfo = (BankCardInfo)((Adapter)parent.getAdapter()).getItem(position);
		// A null item does nothing and leaves the view open.
		if (bankCardInfo != null) {
			// A non-quick-pay card opens the shortcut activity, with the card in "EXT_DATA", only
			// when getRechengOrWithDraw returns 1; otherwise any card is selected directly.
			if (!bankCardInfo.isQuickPay() && PayTypeView.getRechengOrWithDraw(payTypeView) == 1) {
				intent = new Intent(PayTypeView.getContext(payTypeView), OpenBankCardShortcutActivity.class);
				intent.putExtra("EXT_DATA", bankCardInfo);
				PayTypeView.getContext(payTypeView).startActivity(intent);
			} else {
				BankCardInfo2 payItem = new BankCardInfo2();
				payItem.icon = com.qrcode.scan.ResourceUtils.getBankIcon(bankCardInfo.getBankCode(), false);
				// Type 1 marks a bank card; PayViewStateListener and PayViewHandler then set pay
				// code 1 and this bafId.
				payItem.type = 1;
				payItem.bafId = bankCardInfo.getBafId();
				payItem.bankName = String.format("%s-%s", bankCardInfo.getBankName(), bankCardInfo
						.getCardTypeName());
				// Keeps the last four characters of the card number, for example "1234567890"
				// gives "7890"; a card number shorter than four characters throws
				// StringIndexOutOfBoundsException.
				payItem.bankAccount = String.format(payTypeView.getResources().getString(R.string.card_tailNumber), new Object[]{bankCardInfo
						.getCardNo().substring(bankCardInfo.getCardNo().length() - 4)});
				payItem.quickPay = bankCardInfo.isQuickPay();
				payItem.withdrawLimit = bankCardInfo.getWithdrawLimit();
				payItem.withdrawDayMax = bankCardInfo.getWithdrawDayMax();
				payItem.withdrawDayTimesMax = bankCardInfo.getWithdrawDayTimesMax();
				PayTypeView.getCallback(payTypeView).onPayItemChanged(payItem);
			}
			payTypeView.close();
			return;
		}
	}

}
