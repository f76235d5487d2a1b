/*
 * Passes an entered password and pay code to PayView.requestFinanceCash, always with true as the
 * last argument; showPassword is ignored.
 */
package unnamed;

import com.dralelor.zpay.view.PayView;

public final class PayViewPasswordListenerThree implements PasswordInputListener {
	private PayView payView;
	
	public PayViewPasswordListenerThree(PayView payView){
		this.payView = payView;
	}

	@Override
	public final void onPasswordEntered(String password, String payCode, boolean showPassword) {
		PayView.requestFinanceCash(payView, password, payCode, true);
	}

}
