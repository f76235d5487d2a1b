package unnamed;

import android.content.Intent;

import com.qrcode.scan.ResourceUtils;
import com.solrilio.android.sdk.tsm.TSMUtil;
import com.dralelor.zpay.activity.CardListActivity;
import com.dralelor.zpay.activity.EmptyCardActivity;

/**
 * Routes card menu taps by index. Only 0, 1 and 2 do anything; any other index is ignored.
 */
public class CardMenuHandler {
	public final PendingListFragment controller;

	public CardMenuHandler(PendingListFragment controller){
		this.controller = controller;
	}

	public void onMenuItemClick(int index) {
		switch (index) {
		case 0:
			// Both TSMUtil checks run before the NFC checks, even when one of those checks
			// returns early.
			boolean isSupported = TSMUtil.isSESupported(controller.context);
			boolean tsmDown = TSMUtil.isTSMServiceAPKExist(controller.context);
			if (controller.app.nfcAdapter == null) {
				ToastUtil.showToast(controller.context,
						ResourceUtils.get(controller.context, R.string.error_partial_payfee),
						controller.timeoutMillis);
				return;
			}
			if(!controller.app.nfcAdapter.isEnabled()) {
				ToastUtil.showToast(controller.context, 
						ResourceUtils.get(controller.context, R.string.prompt_app_enable_card),
						controller.timeoutMillis);
				return;
			}

			// The checks run in a fixed order: no NFC, NFC off, no SE support, then no
			// TSM service APK. Each failure shows one toast and stops.
			if (!isSupported) {
				ToastUtil.showToast(controller.context,
						ResourceUtils.get(controller.context,
								R.string.prompt_tsm_system_uniavailable),
						controller.timeoutMillis);
				return;
			}

			if (!tsmDown) {
				// This tap never opens the card list. A later tap runs every check again.
				TSMUtil.installRHGTSMServiceAPK("RHGTSM2Service_temp_2.2.6_20151022.apk");
				ToastUtil.showToast(controller.context,
						ResourceUtils.get(controller.context,
								R.string.prompt_tsm_not_installed),
						controller.timeoutMillis);
				return;
			}

			controller.context.startActivity(new Intent(controller.context, CardListActivity.class));

			break;

		case 1:
			controller.context.startActivity(new Intent(controller.app, EmptyCardActivity.class).putExtra("title",
					controller.context.getString(R.string.title_recharge_coupon_card)));
			break;

		case 2:
			controller.context.startActivity(new Intent(controller.app, EmptyCardActivity.class).putExtra("title", 
					controller.context.getString(R.string.title_manage_card)));
			break;
		}
	}
}
