/*
 * Runs the withdraw-cash screen. initLayout inflates the views, keeps the withdraw button disabled
 * and registers a bank-card receiver that onDestroy unregisters; initViews then asks for the
 * balance and the bank-card list. handleMessage stores the balance, picks a card from the list and
 * records its bafId and limits, and on the withdraw reply opens ResultActivity and finishes. A
 * withdraw tap checks the amount against the balance and the per-transaction limit, then opens a
 * PayNumPswView, while submitWithdraw builds the accWithdrawCash.app request. The static accessors
 * let code outside the class read or change the private fields.
 */
package com.dralelor.zpay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.PayNumPswView;
import com.dralelor.zpay.view.PayTypeView;
import com.dralelor.zpay.view.PayView;
import com.dralelor.zpay.view.ZTEPayControlItem;
import com.talletia.utils.str.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BankCardCache;
import unnamed.BankCardInfo;
import unnamed.BankCardInfo2;
import unnamed.BankCardManager;
import unnamed.ButtonCooldown;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.ToastUtil;
import unnamed.UserInfoParser;
import unnamed.WithdrawAmountWatcher;
import unnamed.WithdrawHandler;
import unnamed.WithdrawPayListener;
import unnamed.WithdrawResultListener;
import unnamed.WithdrawResultSender;

public class WithdrawActivity extends BaseMyFunctionActivity implements OnClickListener{
	/**
	 * Built from the chosen entry of the card-list reply; its bafId is copied into the public
	 * bafId field.
	 */
	private BankCardInfo selectedBankCard;
	/**
	 * Registers its receiver in initLayout; onDestroy unregisters it, and the two calls must stay
	 * paired.
	 */
	private BankCardManager lifecycleHelper = new BankCardManager();
	private View contentView;
	private ZTEPayControlItem bankCardItem;
	private EditText amountInput;
	private Button withdrawButton;
	private TextView feeText;
	/**
	 * Display time in milliseconds for every validation toast in onClick.
	 */
	private int   toastDuration = 2000;
	private BankCardCache bankAccountRepo = new BankCardCache();
	/**
	 * Balance text from the accBalQuery.app reply, or "0" when the reply has none; null until that
	 * reply arrives.
	 */
	private String balance;
	@SuppressLint("HandlerLeak")
	public Handler handler = new WithdrawHandler(this);
	private TextWatcher amountWatcher = new WithdrawAmountWatcher(this);
	private JSONArray paramArray;
	/**
	 * Normalized amount set in onClick or through setWithdrawAmount, later put into the
	 * ResultActivity extras.
	 */
	private String withdrawAmount;
	private PayNumPswView passwordView;
	/**
	 * Copied from the displayed card by showBankCard; only withdrawLimit is checked in onClick,
	 * while all three are shown in feeText.
	 */
	private String withdrawLimit;
	private String withdrawDayMax;
	private String withdrawDayTimesMax;
	/**
	 * bafId of the selected card, or null when the list is empty; null blocks withdrawal and is
	 * not passed to the card selector.
	 */
	public  String bafId;
	
	public static ZTEPayControlItem getBankCardItem(WithdrawActivity activity) {
		return activity.bankCardItem;
	}

	public static void updateBankCard(WithdrawActivity activity, BankCardInfo2 bankCard) {
		activity.showBankCard(bankCard);
	}

	public static void setWithdrawAmount(WithdrawActivity activity, String amount) {
		activity.withdrawAmount = amount;
	}

	/**
	 * 	输入用户设置的好的银行卡信息，显示银行卡的信息
	 */
	private void showBankCard(BankCardInfo2 bankCard){
		// The limits are stored as fields and also formatted into feeText through
		// tip_withdraw_limit, so a newly chosen card updates both the limit check and the text.
		withdrawLimit = bankCard.withdrawLimit;
		withdrawDayMax= bankCard.withdrawDayMax;
		withdrawDayTimesMax = bankCard.withdrawDayTimesMax;
		feeText.setText(String.format(getResources()
			.getString(R.string.tip_withdraw_limit), 
				UserInfoParser.formatAmount(withdrawLimit), 
				UserInfoParser.formatAmount(withdrawDayMax),
				UserInfoParser.formatAmount(withdrawDayTimesMax)));
	}

	public static EditText getAmountInput(WithdrawActivity activity) {
		return activity.amountInput;
	}
	
	public static String getWithdrawAmount(WithdrawActivity activity) {
		return activity.withdrawAmount;
	}
	
	public static String getWithdrawLimit(WithdrawActivity activity) {
		return activity.withdrawLimit;
	}

	public static String getBalance(WithdrawActivity activity) {
		return activity.balance;
	}

	public static Button getWithdrawButton(WithdrawActivity activity) {
		return activity.withdrawButton;
	}


	/**
	 * 	提交提现申请
	 */
	public final void submitWithdraw(String selectBafId, String amount, String payPassword,String checkCode) {
		RequestParams params = new RequestParams();
				
		params.put("bafId", selectBafId);
		params.put("amount", amount);
		params.put("password", payPassword);
		// smsCode is added only when a non-empty check code is given; the other three fields are
		// always sent.
		if(!StringUtils.isEmpty(checkCode))params.put("smsCode", checkCode);
		params.setRequestUri("accWithdrawCash.app");
		this.requestClient.sendRequest(params);
	}

	@Override
	public final void initViews() {
		// bankCardItem is assigned in initLayout, so that method has to run before this one.
		this.bankCardItem.initViews();
		/**
		 * 获取余额
		 */
		RequestParams params = new RequestParams();
		params.setRequestUri("accBalQuery.app");
		this.requestClient.sendRequest(params);
		// The card-list reply arrives later in handleMessage under bankAccListQuery.app.
		bankAccountRepo.requestBankCards(requestClient, true);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 2:
			Object subData =  msg.obj;
			if(subData instanceof ApiResponse2){
				RequestParams param = (RequestParams)((ApiResponse2) subData).data;
				if("accBalQuery.app".equals(param.getRequestUri())) {
					RequestParams dataParams = (RequestParams)param.getValue("data");
					// A missing balance is stored as "0", so every positive amount then fails the
					// balance check in onClick.
					if(dataParams.getValue("balance")!=null) {
						balance = dataParams.getValue("balance").toString();
					}else {
						balance = "0";
					}
					amountInput.setHint(String.format(ResourceUtils.get(this,R.string.tip_can_withdraw_amount), FormatUtils.formatAmount(balance)));
				}else if("bankAccListQuery.app".equals(param.getRequestUri())){
					try {
						RequestParams data = (RequestParams)param.getValue("data");
						// A missing data object is turned into an exception so it takes the same
						// toast-and-log path as other parse failures.
						if(data == null)throw new NullPointerException();
						bankAccountRepo.saveBankCards(data);
						List<RequestParams> bankAccountParams= bankAccountRepo.loadBankCards();
						
						if(bankAccountParams != null && bankAccountParams.size() >0){
							RequestParams bankAccountParam = null;
							// The first card whose setaccflag is "0" is chosen, and if none has it
							// the first card is used; for flags "1","0","0" the second entry is
							// picked.
							for(int i=0;i<bankAccountParams.size();i++){
								RequestParams r = bankAccountParams.get(i);
								if("0".equals(r.getString("setaccflag"))){//0是默认的卡
									bankAccountParam = r;
									break;
								}
							}
							
							if(bankAccountParam == null && bankAccountParams.size() >0){
								bankAccountParam = bankAccountParams.get(0);
							}
							
							if(bankAccountParam != null){
								selectedBankCard = new BankCardInfo();
								selectedBankCard.setBankAccount(bankAccountParam.getString("bankAcc"));
								selectedBankCard.setBankName(bankAccountParam.getString("bank"));
								selectedBankCard.setCardType(bankAccountParam.getString("cardType"));
								selectedBankCard.setDefaultAccount("0".equals(bankAccountParam.getString("setaccflag")));
								selectedBankCard.setBafId(bankAccountParam.getString("bafId"));
								selectedBankCard.setIconCode(bankAccountParam.getString("iconCode"));
								selectedBankCard.setQuickPay("1".equals(bankAccountParam.getString("quickpay")));
								// The three limits are read with getValue().toString(), so they
								// are stored as text whatever type the reply used.
								selectedBankCard.setWithdrawLimit( bankAccountParam.getValue("withdrawLimit").toString());
								selectedBankCard.setWithdrawDayMax(bankAccountParam.getValue("withdrawDayMax").toString());
								selectedBankCard.setWithdrawDayTimesMax(bankAccountParam.getValue("withdrawDayTimesMax").toString());
								//设置选中的checkitem的定义，如果银行卡的bafId不为空，checkitemView选中这个银行卡
								bafId = selectedBankCard.getBafId();
								BankCardInfo2 bankCard = new BankCardInfo2();
								bankCard.icon = ResourceUtils.getBankIcon(selectedBankCard.getIconCode(),false);
								bankCard.bankName = String.format("%s-%s", selectedBankCard.getBankName(),selectedBankCard.getCardType());

								bankCard.bankAccount =  String.format(this.getResources().getString(R.string.withdraw_account_format), 
							    		selectedBankCard.getBankAccount().substring(selectedBankCard.getBankAccount().length() - 4));
								bankCard.quickPay = selectedBankCard.getQuickPay();
								bankCard.type = 1;
								bankCard.withdrawLimit = selectedBankCard.getWithdrawLimit();
								bankCard.withdrawDayMax = selectedBankCard.getWithdrawDayMax();
								bankCard.withdrawDayTimesMax = selectedBankCard.getWithdrawDayTimesMax();
								// The item shows the card, and showBankCard updates the limits and
								// feeText from the same object.
								bankCardItem.setValues(bankCard);
								showBankCard(bankCard);
							}
						}else{
							// With no cards bafId is cleared, so a withdraw tap stops at the
							// select-card toast, and the item gets type 4 with no card data.
							bafId =  null;
							BankCardInfo2 emptyBank = new BankCardInfo2();
							emptyBank.type = 4;
							bankCardItem.setValues(emptyBank);
						}
					} catch (Exception e) {
						this.showToastById(R.string.exectpion_error);
						Logger2.logError(e);
					}
				}else if("accWithdrawCash.app".equals(param.getRequestUri())){
					param.getValue("data");
					String success = param.getValue("success").toString();
					String errors = param.getValue("errors").toString();
					Bundle data = new Bundle();
					data.putString("success", success);
	                data.putString("amount", withdrawAmount);
	                data.putString("type", "提现");
	                data.putString("errors", errors);
	                data.putInt("extre", 2);
	                // The password view is dismissed before leaving whatever the success value;
	                // success and errors are passed on as text to ResultActivity.
	                dismissPasswordView();
	                Intent intent = new Intent(this, ResultActivity.class);
	                intent.putExtras(data);
	                startActivity(intent);
					finish();
				}
			}
			break;
		case 3:
			// A what-3 message only dismisses the password view; the user stays on this screen.
			dismissPasswordView();
			break;
		}
		
	}

	@Override
	public final void initLayout() {
		this.titleText.setText("提现");
		this.contentView = View.inflate(self, R.layout.withdraw_activity2, null);
		this.contentContainer.addView(contentView);
		bankCardItem = (ZTEPayControlItem) contentView.findViewById(R.id.wfi_select_bankcard);
		amountInput = (EditText) contentView.findViewById(R.id.wfi_withdraw_amount);
		withdrawButton = (Button) contentView.findViewById(R.id.wfi_withdraw);
		feeText = (TextView)contentView.findViewById(R.id.wfi_bank_fee);
		amountInput.addTextChangedListener(amountWatcher);
		bankCardItem.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		// The button starts disabled; getWithdrawButton exposes it so code outside this class can
		// change its state.
		withdrawButton.setEnabled(false);
		lifecycleHelper.registerBankReceiver(this, new WithdrawResultSender(this));

	}

	
	private PayTypeView bankSelectView;
	
	
	@Override
	public void onClick(View v) {
		boolean inputValid = false;
		switch(v.getId()){
			//选择卡
			case R.id.wfi_select_bankcard:{
				// The static PayView.instance is cleared and any open selector is closed before a
				// new PayTypeView is made, so this screen holds at most one selector.
				if( null != PayView.instance) {
					PayView.instance = null;
				}
				if(bankSelectView != null){
					bankSelectView.close();
					bankSelectView = null;
				}
				bankSelectView = new PayTypeView(this,new WithdrawResultListener(this));
				bankSelectView.setContent(contentView, null);
				bankSelectView.setDeskType("1");  
				bankSelectView.setInquiry(false);
				// The current bafId is handed to the selector only when one is set.
				if(bafId!=null)
					bankSelectView.setBafId(bafId);
				bankSelectView.setRechengOrWithDraw(2);
				bankSelectView.load();
			}
			break;
			case R.id.wfi_withdraw:{
				// Disabled at once so a second tap cannot start another validation; ButtonCooldown
				// receives the button with a 1000 ms period.
				withdrawButton.setEnabled(false);
				ButtonCooldown.startCooldown(withdrawButton, 1000L);
				if(bafId == null){
					this.showToastById(R.string.select_bankcard_tip);
					return;
				}
				// The typed text is normalized and stored in withdrawAmount before any check, so a
				// rejected value still replaces the previous one.
				withdrawAmount = CommonUtil.normalizeAmount(amountInput.getText().toString());

				// Checks run in order and stop at the first failure: empty, bad format, zero,
				// above balance, above the per-transaction limit. With balance 100 and
				// withdrawLimit 50, an input of 80 passes the first four and is stopped by the
				// limit check.
				if( FormatUtils.isEmpty(withdrawAmount)) {
					ToastUtil.showToast(WithdrawActivity.this, ResourceUtils.get(this,R.string.tip_amount_not_null), toastDuration);
				} else if(!CommonUtil.isValidAmount(withdrawAmount)) {
					ToastUtil.showToast(WithdrawActivity.this, ResourceUtils.get(this,R.string.tip_amount_format_error), toastDuration);
				} else if(new BigDecimal(withdrawAmount).compareTo(new BigDecimal(0)) == 0) {
					ToastUtil.showToast(WithdrawActivity.this, ResourceUtils.get(this,R.string.tip_amount_can_not_zero), toastDuration);
				} else if(new BigDecimal(withdrawAmount).compareTo(new BigDecimal(balance+"")) == 1) {
					ToastUtil.showToast(WithdrawActivity.this, ResourceUtils.get(this,R.string.tip_can_withdraw_over_limit), toastDuration);
				} else if(withdrawLimit != null && withdrawLimit.trim().length() > 0 && new BigDecimal(withdrawAmount).compareTo(new BigDecimal(withdrawLimit+"")) == 1) {
					ToastUtil.showToast(WithdrawActivity.this, ResourceUtils.get(this,R.string.tip_can_withdraw_per_limit), toastDuration);
				} else {
					// inputValid is set to true only when every check passes, so true means the
					// amount is ready to submit.
					inputValid = true;
				}
				
				if(inputValid && bafId != null){
					
					// The amount is the only element, at index 0, of the array handed to
					// PayNumPswView together with the "110" argument.
					paramArray = new JSONArray();
					try {
						paramArray.put(0, withdrawAmount);
					} catch (JSONException e) {e.printStackTrace();}
					
					passwordView = new PayNumPswView(this.self,this.contentView, "110", paramArray, null);
					// Clicks in the password view go to WithdrawPayListener, while the request
					// itself is built by submitWithdraw.
					passwordView.setClickListener(new WithdrawPayListener(this));
				}
			}
		}
		
	}

	private void dismissPasswordView() {
		// Does nothing if no password view has been created yet.
		if(this.passwordView != null) this.passwordView.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerBankReceiver call in initLayout.
		lifecycleHelper.unregisterBankReceiver(this);
	}

}
