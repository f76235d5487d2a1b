package unnamed;

import com.dralelor.zpay.view.PayView;
import com.talletia.payclient.sdk.SdkPayWayChoiceActivity;

/**
 * Waits until SdkPayWayChoiceActivity has logged a user in, then opens the cashier for its order
 * serial and digest. It looks at the login state every 200 ms on the activity's handler, so the
 * cashier opens on the UI thread. A login refused on the login screen ends the payment as
 * "cancel"; the cashier closing without paying ends it as "cancel" (closed by the user) or "fail"
 * (order refused).
 */
public final class InitThread extends Thread {
	private final SdkPayWayChoiceActivity activity;

	public InitThread(SdkPayWayChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				if (activity.isFinishing()) {
					return;
				}
				if (SdkPayWayChoiceActivity.getClickerKey(activity) == -1) {
					activity.handler.postDelayed(this, 200);
					return;
				}
				if (SdkPayWayChoiceActivity.getClickerKey(activity) != 1) {
					SdkPayWayChoiceActivity.finishWithStatusFor(activity, "cancel");
					return;
				}
				PayView payView = new PayView(activity, SdkPayWayChoiceActivity.getOrderSerialNo(activity),
						SdkPayWayChoiceActivity.getAppDigest(activity));
				payView.setPayType("order_pay");
				payView.setOrderType("1");
				payView.setVerifyType("2");
				payView.showPopup(SdkPayWayChoiceActivity.getLogoImage(activity));
				payView.setSSOPay();
				payView.setCallBack(new BooleanCallback() {
					@Override
					public void onResult(boolean cancelled) {
						SdkPayWayChoiceActivity.finishWithStatusFor(activity, cancelled ? "cancel" : "fail");
					}
				});
				payView.setPayDsp();
			}
		});
	}
}
