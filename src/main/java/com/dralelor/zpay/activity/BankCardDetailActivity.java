/*
 * Shows bank cards as pages of a ViewPager and drives a secure-element connection for the selected
 * card. onCreate starts the connection work on a background thread, and onPause and onDestroy shut
 * the connection down and clear the field. Public static accessors expose the private fields and
 * connectSeAsync to the handler and listener classes built around this activity. onConfirmClick
 * and onActivityResult open new connections, and the listener for each is picked by the selected
 * card or the returned result.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.se.SEConnectionFactory;
import com.solrilio.android.sdk.wallet.PayCardManager;
import com.dralelor.zpay.R;
import com.dralelor.zpay.base.BaseCardDetailActivity;

import unnamed.BankCardDetailHandler;
import unnamed.BankCardNameCallback;
import unnamed.BankCardPageChangeListener;
import unnamed.BankCardPagerAdapter;
import unnamed.CardActivityHolder;
import unnamed.CardCheckListener;
import unnamed.CardOpenListener;
import unnamed.CardTypes;
import unnamed.FingerprintPayDialog;
import unnamed.LoadingDialogHelper;
import unnamed.Logger2;
import unnamed.MenuResources;
import unnamed.SeActivateConnectionListener;
import unnamed.SeDeactivateConnectionListener;
import unnamed.SeTouchListener;

public class BankCardDetailActivity extends BaseCardDetailActivity implements
		CompoundButton.OnCheckedChangeListener {
	private CardTypes viewHelper;
	public LoadingDialogHelper pagerHelper;
	private SEConnection seConnection;
	/**
	 * Static, so every instance shares one PayCardManager, and it survives the activity being
	 * recreated.
	 */
	private static PayCardManager cardManager = null;

	/**
	 * Created with the activity, so messages that worker threads post to it are handled on the
	 * thread that built it.
	 */
	private Handler uiHandler = new BankCardDetailHandler(this);
	public ImageView cardIconLeft, cardIconRight;
	private BankCardPagerAdapter adapter;
	private Intent launchIntent;
	private Bundle extrasBundle;

	/**
	 * cardAid decides which connection listener onConfirmClick uses.
	 */
	public String cardAid = MenuResources.cardAids[0];
	public int cardIndex = MenuResources.badgeIcons[0];
	public String cardName = MenuResources.cardNames[0];

	public int pageDelay = 500;
	public boolean flagSet;
	public int currentPosition;

	/**
	 * Flips only between GONE and VISIBLE; an INVISIBLE image is left as it is.
	 */
	public static void toggleVisibility(ImageView image) {
		if (image.getVisibility() == View.GONE) {
			image.setVisibility(View.VISIBLE);
		} else if (image.getVisibility() == View.VISIBLE) {
			image.setVisibility(View.GONE);
		}
	}

	public static void setCardManager(PayCardManager manager) {
		cardManager = manager;
	}

	public static PayCardManager getCardManager() {
		return cardManager;
	}

	public static void setLaunchIntent(BankCardDetailActivity activity,
			Intent intent) {
		activity.launchIntent = intent;
	}

	public static Intent getLaunchIntent(BankCardDetailActivity activity) {
		return activity.launchIntent;
	}

	public static void setExtrasBundle(BankCardDetailActivity activity,
			Bundle extras) {
		activity.extrasBundle = extras;
	}

	public static Bundle getExtrasBundle(BankCardDetailActivity activity) {
		return activity.extrasBundle;
	}

	public static SEConnection getSeConnection(BankCardDetailActivity activity) {
		return activity.seConnection;
	}

	public static void setSeConnection(BankCardDetailActivity activity,
			SEConnection connection) {
		activity.seConnection = connection;
	}

	public static CardTypes getViewHelper(BankCardDetailActivity activity) {
		return activity.viewHelper;
	}

	public static void connectSeAsync(BankCardDetailActivity activity) {
		activity.connectSeAsync();
	}

	public static Handler getUiHandler(BankCardDetailActivity activity) {
		return activity.uiHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerHelper = new LoadingDialogHelper(this);
		// The connection work runs in a CardActivityHolder on a new thread rather than directly in
		// onCreate.
		connectSeAsync();
	}

	private void connectSeAsync() {
		new Thread(new CardActivityHolder(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (seConnection != null) {
			seConnection.shutdown();
			seConnection = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Shut down on pause as well as on destroy, and set to null so that later checks and a
		// second shutdown skip it.
		if (seConnection != null) {
			seConnection.shutdown();
			seConnection = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger2.logErrorMessage("on bankcard  activity back    " + requestCode
				+ "      " + resultCode);
		// Only request code 1 returning RESULT_OK reconnects; canceled or other results leave
		// seConnection as it was.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			seConnection = SEConnectionFactory.getSEConnection(
					getApplicationContext(), null,
					new CardCheckListener(this));
		}
	}

	@Override
	public final void handleMessage(final Message msg) {
	}

	@Override
	public final void initViews() {
		viewHelper = new CardTypes(this);
		// The icons come from the page at currentPosition, which is 0 on the first call because
		// int fields start at zero.
		cardIconLeft = (ImageView) ((View) pageViews.get(currentPosition)).findViewById(
				R.id.iv_left);
		cardIconRight = (ImageView) ((View) pageViews.get(currentPosition))
				.findViewById(R.id.iv_right);
		titleView.setText("银行卡");
		// The adapter is built once and reused if initViews runs again.
		if (adapter == null) {
			adapter = new BankCardPagerAdapter(this, pageViews);
		}
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(new BankCardPageChangeListener(this));
		switchButton.setOnCheckedChangeListener(this);
		switchButton.setOnTouchListener(new SeTouchListener(this));
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		Logger2.logErrorMessage("--check按钮变更onCheckedChanged--"
				+ switchButton.isChecked());
	}


	public final void connectSeWithName(final String cardName) {
		SEConnectionFactory.getSEConnection(getApplicationContext(), null,
				new CardOpenListener(this, cardName));
	}

	public final void showActionDialog() {
		FingerprintPayDialog dialog = new FingerprintPayDialog(this);
		// The subtitle text is read before the dialog opens and, if non-empty, filled into the
		// dialog after it is shown.
		String password = subtitleView.getText().toString();
		dialog.show(new BankCardNameCallback(this)).show();
		if (!TextUtils.isEmpty(password))
			dialog.fillPassword(password);
	}

	@Override
	public final void onConfirmClick() {
		// Only these two AIDs lead to a connection, one with an activate listener and one with a
		// deactivate listener; any other cardAid does nothing.
		if (cardAid.equals("A0000003330101010003080000030801")) {
			seConnection = SEConnectionFactory.getSEConnection(
					getApplicationContext(), null,
					new SeActivateConnectionListener(this));
		} else if (cardAid.equals("A0000003330101020003080000030801")) {
			seConnection = SEConnectionFactory.getSEConnection(
					getApplicationContext(), null,
					new SeDeactivateConnectionListener(this));
		}
	}

}
