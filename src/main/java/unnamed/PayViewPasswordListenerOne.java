/*
 * Passes an entered password and pay code to PayView.requestQuickPay, always with true as the last
 * argument; showPassword is ignored.
 */
package unnamed;

import com.dralelor.zpay.view.PayView;

public final class PayViewPasswordListenerOne implements PasswordInputListener {
	private PayView payView;
	
	public PayViewPasswordListenerOne(PayView payView){
		this.payView = payView;
	}

	@Override
	public final void onPasswordEntered(String password, String payCode, boolean showPassword) {
		PayView.requestQuickPay(payView, password, payCode, true);
	}

}
