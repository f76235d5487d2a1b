/*
 * Passes the first password entry to the owning listener's activity for verification; it ignores
 * the repeat entry and the continuity flag.
 */
package unnamed;

final class PayPwdInputCallback implements PasswordInputListener {

	private PayPwdClickListener owner;
	
	PayPwdInputCallback(PayPwdClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onPasswordEntered(String payPsw, String payPswAgain, boolean isContinuous) {
		owner.activity.verifyPassword(payPsw);
	}

}
