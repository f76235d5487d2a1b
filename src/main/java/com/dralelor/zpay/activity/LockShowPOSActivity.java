/*
 * Full-screen screen that shows the result of a POS card payment and then closes itself. The
 * result arrives as a PosResult extra, both at creation and with each new intent. showResult fills
 * the card name, type, amount and bank logo, then restarts a five-second timer whose task finishes
 * the activity. Tapping the main layout also finishes it, and onDestroy cancels any pending timer.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.LockShowActivity;

import java.util.Timer;

import unnamed.AppPrefs;
import unnamed.FinishOnClickListener;
import unnamed.FinishTimerTask;
import unnamed.MenuResources;
import unnamed.PosResult;

public class LockShowPOSActivity extends LockShowActivity {
	private TextView titleText, subtitleText, extraText, amountText;
	private ImageView logoView;

	/**
	 * At most one timer exists at a time: showResult replaces it and onDestroy clears it.
	 */
	private Timer timer;

	private void showResult(PosResult result) {
		if (result != null) {
			titleText.setText(result.getAid());
			// The card flag is stored under the upper-case aid. When one is stored, it goes on a
			// second line as "type\n(flag)".
			String cardFlag = (String) AppPrefs.get2(
					result.getAid().trim().toUpperCase(), null);
			subtitleText.setText(cardFlag == null ? result.getCardType() : result.getCardType()
					+ "\n(" + cardFlag + ")");
			amountText.setText(result.getAmount() + "元");
			// AIDs are compared trimmed and case-insensitively. Only the first two listed AIDs set
			// a logo; any other AID leaves the current image.
			if (MenuResources.cardAids[0].trim()
					.equalsIgnoreCase(result.getAid().trim())) {
				logoView.setImageResource(MenuResources.badgeIcons[0]);
			} else if (MenuResources.cardAids[1].trim()
					.equalsIgnoreCase(result.getAid().trim())) {
				logoView.setImageResource(MenuResources.badgeIcons[1]);
			}
		} else {
			// A missing extra shows "- -" in every text field instead of failing.
			titleText.setText("- -");
			subtitleText.setText("- -");
			extraText.setText("- -");
			amountText.setText("- -");
		}
		// Cancelling the old timer before scheduling restarts the full 5000 ms countdown. A second
		// result arriving at 3 s closes the screen at 8 s, not at 5 s.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new FinishTimerTask(this), 5000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lockshow_pos);

		this.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		titleText = (TextView) this
				.findViewById(R.id.activity_lockshow_pos_card_head);
		subtitleText = (TextView) this
				.findViewById(R.id.activity_lockshow_pos_card_type);
		extraText = (TextView) this
				.findViewById(R.id.activity_lockshow_pos_card_no);
		amountText = (TextView) this
				.findViewById(R.id.activity_lockshow_pos_amount);
		logoView = (ImageView) this
				.findViewById(R.id.activity_lockshow_pos_bank_logo);

		LinearLayout mainLayout = (LinearLayout) this
				.findViewById(R.id.activity_lockshow_pos_main_linearlayout);
		mainLayout.setOnClickListener(new FinishOnClickListener(this));

		PosResult result = getIntent().getParcelableExtra("pos_result");
		showResult(result);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Each new intent redraws the screen from its own pos_result extra and restarts the close
	 * timer.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		PosResult result = intent.getParcelableExtra("pos_result");
		showResult(result);
	}
}
