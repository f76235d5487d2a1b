/*
 * Shows the account balance and offers deposit and withdraw buttons that depend on a bound bank
 * card. Each resume queries accBalQuery.app, while initViews asks BankCardCache for the card list.
 * The bankAccListQuery.app reply stores the cards and sets accountFlag. When there are no cards, a
 * BankCardManager is registered with this activity as its PayItemListener, and onPayItemChanged
 * later drops it and starts targetClass. The static accessors let other classes read accountFlag,
 * set targetClass and show the no-card dialog.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dralelor.zpay.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.List;

import unnamed.ApiResponse2;
import unnamed.BalanceRechargeAction;
import unnamed.BalanceWithdrawAction;
import unnamed.BankCardCache;
import unnamed.BankCardInfo2;
import unnamed.BankCardManager;
import unnamed.BankCardObligeClickListener;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.PayItemListener;
import unnamed.RequestParams;
import unnamed.ToastDialog;

public class BalanceActivity extends BaseMyFunctionActivity implements
		View.OnClickListener, PayItemListener {

	private TextView balanceView;
	private Button depositButton;
	private Button withdrawButton;

	private BankCardManager dialogHelper = null;
	private BankCardCache accountHelper = new BankCardCache();
	/**
	 * Starts true, so hasAccounts reports cards until a card-list reply says otherwise.
	 */
	private boolean accountFlag = true;
	private Class targetClass;
	
	public static void setTargetClass(BalanceActivity self,Class clazz){
		self.targetClass = clazz;
	}
	
	public static boolean hasAccounts(BalanceActivity self){
		return self.accountFlag;
	}

	public static void showNoCardDialog(BalanceActivity self){
		// only one dialog at a time
		if(ToastDialog.getInstance() == null){
			ToastDialog.show(self, false, self.getResources().getString(R.string.isbundbankcard),
					new BankCardObligeClickListener(self), null).show();
		}
	}
	
	@Override
	public final void initViews() {
		titleText.setText(getResources().getString(R.string.balance_detail_title));
		accountHelper.requestBankCards(client, false);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			ApiResponse2 response2 = (ApiResponse2) msg.obj;
			RequestParams reqParams = (RequestParams)response2.data;
			if (reqParams != null) {
				if("accBalQuery.app".equals(reqParams.getRequestUri())){
					try{
						RequestParams data = (RequestParams)reqParams.getValue("data");
						if(data!=null&&data.containsKey("balance")){
							String balance = data.getString("balance");
							// formatAmount turns the raw balance string into display form; a reply
							// without a balance key leaves the view unchanged.
							balanceView.setText(FormatUtils.formatAmount(balance));
						}
					}catch(Exception e){
						showToastById(R.string.message_net_error_notice);
						Logger2.logError(e);
					}
				}
				else if("bankAccListQuery.app".equals(reqParams.getRequestUri())){
					try{
						RequestParams data = (RequestParams)reqParams.getValue("data");
						if(data!=null){
							BankCardCache.saveBankCards(data);
						}else throw new NullPointerException();
						List cards = BankCardCache.loadBankCards();
						if(cards==null||cards.size()<=0){
							accountFlag = false;
							// Registered at most once: the null check stops repeat replies from
							// adding more registrations, and the else branch drops the
							// registration once cards appear.
							if(dialogHelper == null){
								dialogHelper = new BankCardManager();
								dialogHelper.registerBankReceiver(this, this);
							}
						}else{
							accountFlag = true;
							if(dialogHelper != null){
								dialogHelper.unregisterBankReceiver(this);
								dialogHelper = null;
							}
						}
					}catch(Exception e){
						showToastById(R.string.message_net_error_notice);
						Logger2.logError(e);
					}
				}
			}
			break;
		}
	}
	
	@Override
	public void onPayItemChanged(BankCardInfo2 card) {
		if(dialogHelper != null){
			dialogHelper.unregisterBankReceiver(this);
			dialogHelper = null;
		}
			accountFlag = true;
			startActivity(new Intent(this, targetClass));
	}
	
	@Override
	public final void initLayout() {
		View contentView = View.inflate(self, R.layout.activity_balance_detail,
				null);
		balanceView = (TextView) contentView.findViewById(R.id.tv_balance);
		depositButton = (Button) contentView.findViewById(R.id.btn_deposit);
		withdrawButton = (Button) contentView.findViewById(R.id.btn_withdraw);
		depositButton.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		contentContainer.addView(contentView);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters here too, so a registration made while no card existed does not outlive the
		// activity.
		if(dialogHelper != null){
			dialogHelper.unregisterBankReceiver(this);
			dialogHelper = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_deposit:
			// Each button hands its own action object to the base class's queryUserInfo.
			queryUserInfo(new BalanceRechargeAction(this));
			break;
		case R.id.btn_withdraw:
			queryUserInfo(new BalanceWithdrawAction(this));
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Sent on every resume, so the balance refreshes after returning from deposit or withdraw.
		RequestParams reqParams = new RequestParams();
		reqParams.setEnabled(true);
		reqParams.setSubmitted(true);
		reqParams.setRequestUri("accBalQuery.app");
		client.sendRequest(reqParams);
	}
}
