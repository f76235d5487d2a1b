/*
 * Passes an entered password and pay code to PayView.requestAccountPay, always with true as the
 * last argument; showPassword is ignored.
 */
package unnamed;

import com.dralelor.zpay.view.PayView;

public final class PayViewPasswordListenerTwo implements PasswordInputListener {
	private PayView payView;
	
	public PayViewPasswordListenerTwo(PayView payView){
		this.payView = payView;
	}
	
	@Override
	public final void onPasswordEntered(String password, String payCode, boolean showPassword) {
		PayView.requestAccountPay(payView, password, payCode, true);
	}

}
