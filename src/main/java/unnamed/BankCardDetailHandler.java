/*
 * Main-thread handler that turns card activation results into UI updates on the bank card detail
 * screen. Code 0 means activation succeeded and 1 that it failed; 3 means deactivation succeeded
 * and 4 that it failed. Code 11 shows the loading dialog and 12 renders the state of the selected
 * card. Result codes release the card manager or the SE connection before setting the switch. Code
 * 12 also installs the click listeners that depend on the card state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dralelor.zpay.activity.BankCardDetailActivity;

public final class BankCardDetailHandler extends Handler {

	BankCardDetailActivity activity;
	
	public BankCardDetailHandler(BankCardDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Logger2.logInfo("激活|反激活=" + msg.what);
		
		// Code 11 opens the loading dialog, so it is the one code that must not close it here;
		// unhandled codes still close it when pagerHelper is set.
		if (msg.what != 11 && activity.pagerHelper != null) {
			activity.pagerHelper.dismissLoading();
		}
		
		switch (msg.what) {
			// 激活卡片成功
			case 0:
				// Shut down and clear the static manager so the next getCardManager check finds
				// none.
				if (BankCardDetailActivity.getCardManager() != null) {
	                BankCardDetailActivity.getCardManager().shutdown();
	                BankCardDetailActivity.setCardManager(null);
	            }
				ToastUtil.showToast(activity.activity, "激活卡片成功", activity.pageDelay);
				// The switch mirrors the new state: checked after activation succeeds or
				// deactivation fails, unchecked otherwise.
				activity.switchButton.setChecked(true);
				BankCardDetailActivity.toggleVisibility(activity.cardIconRight);
				break;
				
			// 激活卡片失败
			case 1:
				// Unlike the other result codes, activation failure releases the per-activity SE
				// connection rather than the static card manager.
				if (BankCardDetailActivity.getSeConnection(activity) != null) {
                    BankCardDetailActivity.getSeConnection(activity).shutdown();
                    BankCardDetailActivity.setSeConnection(activity, null);
                }
				ToastUtil.showToast(activity.activity, "激活卡片失败", activity.pageDelay);
				activity.switchButton.setChecked(false);
				break;
				
			// 反激活卡片成功
			case 3:
				if (BankCardDetailActivity.getCardManager() != null) {
	                BankCardDetailActivity.getCardManager().shutdown();
	                BankCardDetailActivity.setCardManager(null);
	            }
				ToastUtil.showToast(activity.activity, "反激活卡片成功", activity.pageDelay);
				activity.switchButton.setChecked(false);
				BankCardDetailActivity.toggleVisibility(activity.cardIconRight);
				break;
				
			case 4:
				if (BankCardDetailActivity.getCardManager() != null) {
	                BankCardDetailActivity.getCardManager().shutdown();
	                BankCardDetailActivity.setCardManager(null);
	            }
				ToastUtil.showToast(activity.activity, "反激活卡片失败", activity.pageDelay);
				activity.switchButton.setChecked(true);
				break;
				
			case 11:
				// There is no null check here, unlike the dismiss path, so pagerHelper must be set
				// before code 11 is sent.
				activity.pagerHelper.showLoading();
				break;
				
			case 12:
				activity.switchButton.setChecked(false);
				// The label comes from cardTypes at the selected index, so currentPosition must be
				// a valid index into that array.
				activity.amountView.setText(BankCardDetailActivity.getViewHelper(activity).cardTypes[activity.currentPosition]);
				
				// Without an ActivationState in obj, only the switch and label reset happen.
				if (msg.obj != null && msg.obj instanceof ActivationState) {
					ActivationState state = (ActivationState) msg.obj;
					activity.bottomLayout.setOnClickListener(new BankCardActivateClickListener(this, state));
					
					// Wallet cards show the name saved for the AID (empty if none) and a badge,
					// and the left icon refreshes; other cards get a left icon that reconnects by
					// AID.
					if (state.fromWallet) {
						activity.subtitleView.setText((String) AppPrefs.get2(activity.cardAid, ""));
						activity.cardIconLeft.setBackgroundResource(MenuResources.badgeIcons[activity.currentPosition]);
						activity.cardIconLeft.setOnClickListener(new BankCardRefreshClickListener(this));
					} else {
						activity.cardIconLeft.setOnClickListener(new BankCardRetryClickListener(this));
					}
					
					if (state.defaultPayApp) {
						activity.switchButton.setChecked(true);
						activity.cardIconRight.setVisibility(View.VISIBLE);
					} else {
						// The toggle runs before the icon is forced to GONE, so the icon ends up
						// hidden whatever the toggle did.
						BankCardDetailActivity.toggleVisibility(activity.cardIconRight);
						activity.cardIconRight.setVisibility(View.GONE);
					}
				}
				
				if (activity.pagerHelper != null) {
					activity.pagerHelper.dismissLoading();
				}
				break;
		}
	}

}
