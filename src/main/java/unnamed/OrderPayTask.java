/*
 * A deferred action that opens the payment popup for an order with pay type order_pay. onEvent
 * builds a PayView on the JavaScript bridge's activity with the order number and description, with
 * order type 1 and verify type 2. It shows the popup anchored to a new detached View and attaches
 * the bridge's payment callback.
 */
package unnamed;

import android.view.View;

import com.dralelor.zpay.utils.sharelinkPayJs;
import com.dralelor.zpay.view.PayView;

public final class OrderPayTask extends PayAuthAction {
	private sharelinkPayJs js;
	private final String orderNo;
	private final String payDescription;
	
	public OrderPayTask(sharelinkPayJs js, String orderNo, String payDescription) {
		this.js = js;
		this.orderNo = orderNo;
		this.payDescription = payDescription;
	}
	
	@Override
	public final void onEvent() {
		final PayView mPayView = new PayView(sharelinkPayJs.getActivity(this.js), orderNo, payDescription);
		mPayView.setPayType("order_pay");
		mPayView.setOrderType("1");
		mPayView.setVerifyType("2");
		
		mPayView.showPopup(new View(sharelinkPayJs.getActivity(this.js)));
		mPayView.setPayDsp();
		mPayView.setCallBack(sharelinkPayJs.getPayback(this.js));
	}
}
