/*
 * A deferred recharge action that shows the recharge tip dialog, whose button opens
 * RechargeActivity, unless a shared ToastDialog already exists.
 */
package unnamed;

final class RechargeTask extends PayAuthAction {
	final HomeFragment2 home;
	
	RechargeTask(HomeFragment2 home) {
		this.home = home;
	}
	
	@Override
	public final void onEvent() {
		if (ToastDialog.getInstance() == null) {
			ToastDialog.show(this.home.activity, false, this.home.activity.getResources().getString(R.string.recharge_tip), new RechargeClickListener2(this), null).show();
		}
	}
}
