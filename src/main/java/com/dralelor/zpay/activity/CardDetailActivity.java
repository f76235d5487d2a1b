/*
 * Shows the details of one pay card that arrives as a parcelable intent extra, with its title, a
 * selected toggle and a card-number row inflated from card_detail_layout. initLayout builds the
 * content view and the delete button, and initViews then fills the rows from the card. Touches on
 * the toggle go to SeConnectTouchListener. Clicks on the number row go to CardDetailClickListener,
 * and showCardNoDialog opens a FingerprintPayDialog whose result goes to CardDetailCallback.
 * Static accessors take the activity as an argument and hand its private fields and handler to
 * code outside the class.
 */
package com.dralelor.zpay.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.qrcode.scan.R;
import com.solrilio.android.sdk.se.SEConnection;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.DefaultItemView;

import unnamed.AppPrefs;
import unnamed.CardDetailCallback;
import unnamed.CardDetailClickListener;
import unnamed.CardDetailClickListener2;
import unnamed.CardDetailHandler;
import unnamed.FingerprintPayDialog;
import unnamed.LoadingDialogHelper;
import unnamed.PayCardInfo;
import unnamed.SeConnectTouchListener;
import unnamed.UserInfoParser;

@SuppressLint("InflateParams")
public class CardDetailActivity extends BaseMyFunctionActivity{
	
	private DefaultItemView cardTitleView,cardNoView;
	private DefaultItemView toggleView;
	private String cardNo;
	private View contentView;
	private Handler handler = new CardDetailHandler(this);
	private String cardTitle;
	public int delayMillis = 500;
	public SEConnection seConnection;
	private PayCardInfo cardItem;
	@Override
	public void handleMessage(Message msg) {
		
	}

	@Override
	public void initViews() {
		// Without a cardItem extra no row is bound, and the rows stay as the layout inflated them.
		cardItem = this.getIntent().getParcelableExtra("cardItem");
		if (cardItem!=null) {
			cardNo = cardItem.getCardNo();
			cardTitle = cardItem.getCardTitle();
			if (!UserInfoParser.isBlank(cardTitle)) {
				// Rows are looked up in contentView, so initLayout must already have inflated it,
				// or this line fails.
				cardTitleView = (DefaultItemView) contentView.findViewById(R.id.sdiv_card);
				cardTitleView.setContentText(cardTitle);
			}
			
			// The toggle and number rows are bound only when the card number is non-blank.
			// showCardNoDialog reads cardNoView, so it needs a card number to have been present.
			if (!UserInfoParser.isBlank(cardNo)) {
				toggleView = (DefaultItemView) contentView.findViewById(R.id.tdiv_my_card_toggle);
				toggleView.setChecked(cardItem.isSelected());
				toggleView.setOnTouchListen(new SeConnectTouchListener(this));
				cardNoView = (DefaultItemView) contentView.findViewById(R.id.dv_cardNo);
				// The displayed text is the preference stored under the card number as key, or an
				// empty string when none is stored, not cardNo itself.
				cardNoView.setContentText((String) AppPrefs.get2(cardNo, ""));
				cardNoView.setOnClicke(new CardDetailClickListener(this));
			}
		}
	}

	@Override
	public void initLayout() {
		titleText.setText("卡片详情");
		contentView = LayoutInflater.from(self).inflate(R.layout.card_detail_layout, null);
		contentContainer.addView(contentView);
		
		Button deleteButton = (Button) contentView.findViewById(R.id.bt_delete_card);
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setOnClickListener(new CardDetailClickListener2(this));
	}

	
	/**
	 * 显示输入卡号的弹框 ；
	 */
	public void showCardNoDialog() {
		FingerprintPayDialog dialog = new FingerprintPayDialog(this);
		// The row's current text is read before the dialog opens. When it is non-empty it is
		// prefilled into the dialog's input; otherwise the input stays blank.
		String inputCardNo = cardNoView.getContentText();
		dialog.show(new CardDetailCallback(this)).show();
		if (!TextUtils.isEmpty(inputCardNo)) {
			dialog.fillPassword(inputCardNo);
		}
		
		
	}

	/**
	 * Each static accessor takes the activity as an argument and returns one private field as it
	 * is at call time.
	 */
	public static LoadingDialogHelper getHelper(CardDetailActivity active) {
		return active.loadingHelper;
	}

	public static DefaultItemView getToggleView(CardDetailActivity active) {
		return active.toggleView;
	}

	public static DefaultItemView getCardNoView(CardDetailActivity active) {
		return active.cardNoView;
	}

	public static String getCardNo(CardDetailActivity active) {
		return active.cardNo;
	}

	public static Handler getHandler(CardDetailActivity active) {
		return active.handler;
	}

	public static PayCardInfo getCardItem(CardDetailActivity active) {
		return active.cardItem;
	}
	
}
