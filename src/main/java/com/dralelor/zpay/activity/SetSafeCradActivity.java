/*
 * Lets the user pick a safe bank card from the cards on the account. The card list is requested in
 * initViews and again on every onResume. Each reply rebuilds cardList, which the adapter reads,
 * resizes the ListView to fit every row and shows the list. A createSafeBankCard reply, like the
 * back key, ends the screen through finishWithSuccess, which returns RESULT_OK with sdkpayresult
 * "1". Listener classes handle item clicks, the add-card button and the create-card dialog through
 * the static methods.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qrcode.scan.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.BankCardInfo;
import unnamed.CardSummaryAdapter;
import unnamed.CreateSafeCardClickListener;
import unnamed.Logger2;
import unnamed.ObligeClickListener2;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.SafeCardClickListener;
import unnamed.SafeCardItemClickListener;
import unnamed.ToastDialog;

/**
 * 设置安全卡
 */
public class SetSafeCradActivity extends BaseMyFunctionActivity {

	private View contentView;
	private ListView bankList;
    private CardSummaryAdapter cardAdapter;
    private LinearLayout listLayout, addCardButton;
	/**
	 * The same list object is given to CardSummaryAdapter, so it is cleared and refilled in place,
	 * never replaced.
	 */
	private List cardList = new ArrayList();

	private AdapterView.OnItemClickListener itemClickListener = new SafeCardItemClickListener(this);
	private View.OnClickListener addCardClickListener = new ObligeClickListener2(this);

	/**
	 * Only stored and returned by the static methods; this class does not read it.
	 */
	private String selectedCard;

	public static ApiClient getHelper(SetSafeCradActivity activity) {
		return activity.apiClient;
	}

	/**
	 * 尚未开通安全卡，显示提示
	 */
	public static void showCreateCardDialog(SetSafeCradActivity activity) {
		// The dialog opens only when no ToastDialog instance exists, so repeated calls do not
		// stack dialogs.
		if (ToastDialog.getInstance() == null) {
			ToastDialog.show(activity, false, activity.getResources().getString(R.string.text_create_tips), new CreateSafeCardClickListener(activity), null).show();

		}
	}

	/**
	 * 选择安全卡
	 */
	public static void setSelectedCard(SetSafeCradActivity activity, String safeBankTag) {
		activity.selectedCard = safeBankTag;
	}

	/**
	 * 结束设置安全卡，返回结果
	 */
	public static void finishWithResult(SetSafeCradActivity activity) {
		activity.finishWithSuccess();
	}

	/**
	 * 获取当前选择的安全卡
	 */
	public static String getSelectedCard(SetSafeCradActivity activity) {
		return activity.selectedCard;
	}

	/**
	 * 获取用户银行卡信息
	 */
	private void queryBankAccounts() {
		RequestParams params = new RequestParams();
		params.setEnabled(false);
		params.setSubmitted(true);
		params.setRequestUri("bankAccListQuery.app");
		apiClient.sendRequest(params);
	}

	private void finishWithSuccess() {
		// The launching intent is reused as the result data, so its extras go back to the caller
		// together with sdkpayresult.
		Intent data = getIntent();
		data.putExtra("sdkpayresult", "1");
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public final void initViews() {
		queryBankAccounts();
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// 接收请求结果
			RequestParams requestParams = (RequestParams) ((ApiResponse2) msg.obj).data;
			// A reply without data is ignored, including a createSafeBankCard reply, which then
			// neither shows the toast nor finishes.
			if (requestParams != null && requestParams.getValue("data") != null) {
				if ("bankAccListQuery.app".equals(requestParams.getRequestUri())) {
					RequestParams p = (RequestParams) requestParams.getValue("data");
					if (p != null) {
						try {
							List bankAcctList = (List) p.getValue("bankAccList");
							// A missing list leaves the previous cards in place.
							if (bankAcctList != null) {
								// Clearing first keeps cards from an earlier reply from being
								// listed twice.
								cardList.clear();
								for (int i = 0; i < bankAcctList.size(); i++) {
									RequestParams item = (RequestParams) bankAcctList.get(i);
									BankCardInfo ba = new BankCardInfo();
									ba.setBankAccount(item.getString("bankAcc"));
									ba.setBankName(item.getString("bank"));
									ba.setCardType(item.getString("cardType"));
									ba.setDefaultAccount("0".equals(item.getString("setaccflag")));
									ba.setBafId(item.getString("bafId"));
									ba.setIconCode(item.getString("iconCode"));
									ba.setQuickPay("1".equals(item.getString("quickpay")));
									// A safeBankTag of "0" marks the card as the safe card.
									ba.setSafeBankTag("0".equals(item.getString("safeBankTag")));
									cardList.add(ba);
								}
							}
							// Sets the list height to the sum of all rows, so the ListView shows
							// every card at once.
							ListView listView = bankList;
	                        ListAdapter listAdapter = listView.getAdapter();
	                        if (listAdapter != null) {
	                            int totalHeight = 0;
	                            // Each row is built fresh with no recycled view and measured
	                            // unconstrained with measure(0, 0).
	                            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
	                                View listItem = listAdapter.getView(i, null, listView);
	                                listItem.measure(0, 0);
	                                totalHeight += listItem.getMeasuredHeight();
	                            }
	                            ViewGroup.LayoutParams params = listView.getLayoutParams();
	                            int dividerHeightPixels = listView.getDividerHeight();
	                            // One divider fewer than rows: three rows of 60 px with 1 px
	                            // dividers give 180 + 2 = 182 px.
	                            int totalDividersHeight = Math.max(0, listAdapter.getCount() - 1) * dividerHeightPixels;
	                            params.height = totalHeight + totalDividersHeight;                                                
	                            listView.setLayoutParams(params);
	                        }
							// The adapter is notified only after cardList has been refilled in
							// place.
							cardAdapter.notifyDataSetChanged();
							listLayout.setVisibility(View.VISIBLE);
						} catch (Exception e) {
							Logger2.logError(e);
						}
					}
				} else if ("createSafeBankCard.app".equals(requestParams.getRequestUri())) {
					showToastById(R.string.bind_safe_card_success);
					finishWithSuccess();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void initLayout() {
		titleText.setText(getResources().getString(R.string.set_safety_bank_card));
		backButton.setOnClickListener(new SafeCardClickListener(this));

		contentView = View.inflate(self, R.layout.activity_set_safecard, null);
		contentContainer.addView(contentView);

		listLayout = (LinearLayout) contentView.findViewById(R.id.lv_dropcard_content);
		bankList = (ListView) contentView.findViewById(R.id.lv_bankcard);
		bankList.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
		// This 1 px divider height feeds the height sum above.
		bankList.setDividerHeight(1);
		addCardButton = (LinearLayout) contentView.findViewById(R.id.ll_add_bankcard);
		addCardButton.setOnClickListener(addCardClickListener);

		cardAdapter = new CardSummaryAdapter(this, cardList);
		bankList.setAdapter(cardAdapter);
		bankList.setOnItemClickListener(itemClickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back key down always ends with the success result and consumes the event; other keys
		// return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finishWithSuccess();
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on resume lets cards added on another screen appear on return.
		queryBankAccounts();
	}
}
