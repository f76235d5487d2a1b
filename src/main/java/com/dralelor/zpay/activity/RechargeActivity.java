/*
 * Runs the recharge screen: it loads the user's bank cards, shows the chosen card and its
 * available limit, checks the typed amount, creates a recharge order, pays it with a password and
 * opens ResultActivity. Each step is a server round trip: the request goes out through apiClient,
 * and the reply comes back to handleMessage, which branches on the request URI. The card-list
 * reply sets bafId and payState to 1, and the order reply needs both before it opens the password
 * panel. The order reply stores serialNo and orderAmount, which payWithPassword sends back in the
 * quickPay request. Static accessors let other classes read and write the activity's private
 * state.
 */
package com.dralelor.zpay.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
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
import unnamed.RechargeAmountWatcher;
import unnamed.RechargeHandler;
import unnamed.RechargePasswordListener;
import unnamed.RechargeResultListener;
import unnamed.RechargeResultSender;
import unnamed.RequestParams;
import unnamed.ApiResponse2;
import unnamed.ToastUtil;

/**
 * 充值
 */
public class RechargeActivity extends BaseMyFunctionActivity implements View.OnClickListener {

	/** 当前使用的银行卡 */
	private BankCardInfo quickPayAccount;
	/** 银行卡监听 */
	private BankCardManager listenerHelper = new BankCardManager();
	/** 账户缓存服务 */
	private BankCardCache bankAccountManager = new BankCardCache();
	
	private EditText amountEdit;
	private View contentView;
	private Button rechargeButton;
	private ZTEPayControlItem payControlItem;
	private TextView available;
	/** 输入支付密码面板 */
	private PayNumPswView passwordView;
	private PayTypeView payTypeView;
	/**
	 * Id of the chosen card. Null or empty means no card, which blocks the recharge tap and the
	 * password panel; it is sent as bafid in limit and quickPay requests.
	 */
	private String bafId = null;
	private String rechargeAmount;
	private String availableAmount;
	/**
	 * Filled from the createRechargeOrder reply and sent back unchanged in the quickPay request.
	 */
	private String serialNo;
	private String orderAmount;
	/** 支付状态 */
	private int payState = 4;

	@SuppressLint("HandlerLeak")
	public Handler handler = new RechargeHandler(this);

	/**
	 * Attached to amountEdit in initLayout.
	 */
	private TextWatcher amountWatcher = new RechargeAmountWatcher(this);

	/**
	 * Static getters and setters give other classes access to this activity's private fields.
	 */
	public static ZTEPayControlItem getPayControlItem(RechargeActivity activity) {
		return activity.payControlItem;
	}

	public static void setPayState(RechargeActivity activity, int payState) {
		activity.payState = payState;
	}

	public static void setBafId(RechargeActivity activity, String bafId) {
		activity.bafId = bafId;
	}

	/**
	 * 刷新可用额度
	 */
	public static void refreshAvailableLimit(RechargeActivity activity) {
		activity.queryAvailableLimit();
	}

	public static void setRechargeAmount(RechargeActivity activity, String rechargeAmount) {
		activity.rechargeAmount = rechargeAmount;
	}

	public static EditText getAmountEdit(RechargeActivity activity) {
		return activity.amountEdit;
	}

	public static String getRechargeAmount(RechargeActivity activity) {
		return activity.rechargeAmount;
	}

	/**
	 * 查询可用额度
	 */
	private void queryAvailableLimit() {
		// Asks for the limit of the card in bafId. The reply goes to the
		// availableLimitOfBankcardQuery branch of handleMessage, which fills the available label.
		RequestParams params = new RequestParams();
		params.setEnabled(false);
		params.setSubmitted(true);
		params.setValue("bafid", bafId);
		params.setValue("businessType", "0");
		params.setValue("transactionType", "00");
		params.setRequestUri("availableLimitOfBankcardQuery.app");
		apiClient.sendRequest(params);
	}

	public static String getAvailable(RechargeActivity activity) {
		return activity.availableAmount;
	}

	/**
	 * 隐藏支付面板
	 */
	private void dismissPayPanel() {
		// The panel exists only after an order reply has created it, so it may still be null here.
		if (passwordView != null) {
			passwordView.dismiss();
		}
	}

	public static Button getRechargeButton(RechargeActivity activity) {
		return activity.rechargeButton;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				// 接收请求结果
				RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;
				// A reply without request params is ignored.
				if (params != null) {
					if ("createRechargeOrder.app".equals(params.getRequestUri())) {
						// 处理充值请求结果
						try {
							// If data is missing, the getString call throws; the catch below turns
							// that into the retry toast.
							RequestParams data = (RequestParams) params.getValue("data");
							serialNo = data.getString("tranSerialNo");
							orderAmount = data.getString("orderAmt");
							// payState is 1 only after the card-list reply, so an order reply that
							// arrives before that opens no panel.
							if (payState == 1) {
								if (bafId == null || bafId.equals("")) {
									ToastUtil.showToast(this, "请选择一张银行卡", 2000);
								} else {
									// The panel receives the order amount as the only entry of a
									// JSON array, at index 0.
									JSONArray bafIdList = new JSONArray();
									try {
										bafIdList.put(0, orderAmount);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									passwordView = new PayNumPswView(self, contentView, "109", bafIdList, serialNo);
									passwordView.setClickListener(new RechargePasswordListener(this));
								}
							}
						} catch (Exception e) {
							showToastById(R.string.transaction_failed_try_again);
							Logger2.logError(e);
						}
					} else if ("quickPay.app".equals(params.getRequestUri())) {
						try {
							RequestParams data = (RequestParams) params.getValue("data");
							// Only orderStatus "1" counts as paid. Any other status, or missing
							// data, shows the error toast and leaves the panel open.
							if (data != null && "1".equals(data.getString("orderStatus"))) {
								Bundle b = new Bundle();
								String tranSerialNo = data.getString("tranSerialNo");
								String amount = data.getString("orderAmt");
								String orderStatus = data.getString("orderStatus");
								b.putString("orderStatus", orderStatus);
								// Inside this branch orderStatus is always "1", so success is
								// always "true", which ResultActivity parses as true.
								b.putString("success", orderStatus.equals("1") ? "true" : "false");
								b.putString("amount", amount);
								b.putString("tranSerialNo", tranSerialNo);
								b.putString("type", "充值");
								b.putString("errors", "");
								// An extre of 1 makes ResultActivity show the type with its
								// success text and keep the order-number row, which extre 2 would
								// hide.
								b.putInt("extre", 1);
								// 关闭支付面板
								dismissPayPanel();
								// 打开结果页面
								Intent intent = new Intent(this, ResultActivity.class);
								intent.putExtras(b);
								startActivity(intent);
								// Finishing here removes the recharge screen, so going back from
								// the result does not return to the paid order.
								finish();
							} else {
								showToastById(R.string.str_set_paykey_error);
							}
						} catch (Exception e) {
							Logger2.logError(e);
						}
					} else if ("bankAccListQuery.app".equals(params.getRequestUri())) {
						try {
						    
							// Missing data is turned into an exception so that the catch shows the
							// retry toast.
							RequestParams data = (RequestParams) params.getValue("data");
							if (data == null) {
								throw new NullPointerException();
							}
						    // 保存账户
                            bankAccountManager.saveBankCards(data);
                            // 重新获取账户信息
						    List<RequestParams> list = bankAccountManager.loadBankCards();
						    if (list != null && list.size() > 0) {
						        RequestParams bankCard = null;
						        // 寻找最常使用卡
	                            for (int i = 0; i < list.size(); i++) {
	                                RequestParams rp = list.get(i);                                
	                                // The first card with mostused "1" wins; for flags 0, 1, 1 the
	                                // second card is chosen.
	                                if ("1".equals(rp.getString("mostused"))) {
	                                    bankCard = rp;
	                                    break;
	                                }
	                            }
	                            
	                            // With no card flagged, the first card in the list is used.
	                            if (bankCard == null && list.size() > 0) {
	                                // 不存在最常使用卡，使用第一张银行卡
	                                bankCard = list.get(0) ;
	                            }
	                            
	                            // Marks the card list as loaded; the order reply checks this
	                            // before it opens the password panel.
	                            payState = 1;
	                            // 存在可用银行卡
	                            if (bankCard != null) {
	                                quickPayAccount = new BankCardInfo();
	                                quickPayAccount.setBankAccount(bankCard.getString("bankAcc"));
	                                quickPayAccount.setBankName(bankCard.getString("bank"));
	                                quickPayAccount.setCardType(bankCard.getString("cardType"));
	                                // A setaccflag of "0" marks the card as default, and a
	                                // quickpay of "1" enables quick pay; onClick reads the
	                                // quick-pay flag to decide between paying and opening card
	                                // binding.
	                                quickPayAccount.setDefaultAccount("0".equals(bankCard.getString("setaccflag")));
	                                quickPayAccount.setBafId(bankCard.getString("bafId"));
	                                quickPayAccount.setIconCode(bankCard.getString("iconCode"));
	                                quickPayAccount.setQuickPay("1".equals(bankCard.getString("quickpay")));
	                                
	                                bafId = quickPayAccount.getBafId();
	                                BankCardInfo2 payTool = new BankCardInfo2();
	                                payTool.icon = ResourceUtils.getBankIcon(quickPayAccount.getIconCode(), false);
	                                // Joins bank name and card type with a dash, for example "A"
	                                // and "B" give "A-B".
	                                payTool.bankName = String.format("%s-%s", quickPayAccount.getBankName(),
	                                        quickPayAccount.getCardType());
	                                payTool.bankAccount = String.format(getResources().getString(R.string.card_num),
	                                        quickPayAccount.getBankAccount().substring(quickPayAccount.getBankAccount().length() - 4));
	                                payTool.quickPay = quickPayAccount.getQuickPay();
	                                // Type 1 shows the card row; the empty-list branch uses type 4
	                                // to show no card.
	                                payTool.type = 1;
	                                payControlItem.setValues(payTool);
	                                // 有账户才查余额
	                                queryAvailableLimit();
	                            } else {
	                                bafId = null;
	                            }
						    } else {
						        // With no cards, bafId is cleared, so a recharge tap shows the
						        // select-card toast.
						        bafId = null;
						        BankCardInfo2 payTool =  new BankCardInfo2();
                                payTool.type = 4;
                                payControlItem.setValues(payTool);
						    }
						} catch (Exception e) {
							showToastById(R.string.transaction_failed_try_again);
							Logger2.logError(e);
						}
					} else if ("availableLimitOfBankcardQuery.app".equals(params.getRequestUri())) {
						try {
							// If data is missing, the failure is only logged and the label keeps
							// its old text.
							RequestParams data = (RequestParams) params.getValue("data");
							if (data == null) {
								throw new NullPointerException();
							}
							// The raw string is kept for getAvailable; only the label
							// uses the formatted amount.
							availableAmount = data.getString("available");							
							available.setText(String.format(getResources().getString(R.string.available_amount), FormatUtils.formatAmount(availableAmount)));
						} catch (Exception e) {
							Logger2.logError(e);
						}
					}
				}
				break;
			// Message code 3 only closes any open password panel.
			case 3:
				Object object = ((ApiResponse2) msg.obj).data;
				// 关闭支付面板
				dismissPayPanel();
				break;
			default:
				break;
		}
	}

	/**
	 * 快捷支付充值
	 */
	public final void payWithPassword(String password, String smsCode) {
		// 账户参数
		RequestParams params = new RequestParams();
		// Relies on serialNo and orderAmount from the order reply. smsCode is added only when it
		// is non-empty, and the reply goes to the quickPay.app branch of handleMessage.
		params.setEnabled(true);
		params.setSubmitted(true);
		params.setValue("tranSerialNo", serialNo);
		params.setValue("orderAmt", orderAmount);
		params.setValue("bafid", bafId);
		params.setValue("payPwd", password);
		if (!StringUtils.isEmpty(smsCode)) {
			params.setValue("smsCode", smsCode);
		}
		params.setRequestUri("quickPay.app");
		// 发送请求到服务器
		apiClient.sendRequest(params);
	}

	@Override
	public final void initLayout() {
		// Finds the views that handleMessage and onClick later use, so it must run before any
		// reply arrives.
		titleText.setText("充值");
		contentView = View.inflate(self, R.layout.activity_recharge, null);
		contentContainer.addView(contentView);

		payControlItem = (ZTEPayControlItem) contentView.findViewById(R.id.itemPayControl);
		amountEdit = (EditText) contentView.findViewById(R.id.amount);
		available = (TextView) contentView.findViewById(R.id.available);
		rechargeButton = (Button) contentView.findViewById(R.id.recharge);
		
		// 注册金额输入变化监听器
		amountEdit.addTextChangedListener(amountWatcher);
		payControlItem.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);

		// The button starts disabled and is disabled again at the start of each tap.
		rechargeButton.setEnabled(false);
		listenerHelper.registerBankReceiver(this, new RechargeResultSender(this));
	}
	
	@Override
    public final void initViews() {
        // Starts the flow: the card-list reply picks the card and then asks for its limit.
        payControlItem.initViews();               
        // 查询账户信息
        bankAccountManager.requestBankCards(apiClient, true);
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.itemPayControl:
            // Clears the static PayView instance before a new picker opens.
            if (PayView.instance != null) {
                PayView.instance = null;
            }
            // Closes any earlier picker, so that at most one exists at a time.
            if (payTypeView != null) {
                payTypeView.close();
                payTypeView = null;
            }
            payTypeView = new PayTypeView(this, new RechargeResultListener(this));

            payTypeView.setContent(new View(this), null);
            payTypeView.setDeskType("1");
            payTypeView.setInquiry(false);
            // Preselects the current card in the picker when one is chosen.
            if (bafId != null) {
                payTypeView.setBafId(bafId);
            }
            payTypeView.setRechengOrWithDraw(1);
            payTypeView.load();

            break;
        case R.id.recharge:
			boolean canRecharge = true;
			rechargeButton.setEnabled(false);
			// ButtonCooldown is given the button and a 1000 ms period to limit repeated taps.
			ButtonCooldown.startCooldown(rechargeButton, 1000L);
			// 检查充值账户
			if (bafId == null || bafId.equals("")) {
				canRecharge = false;
				showToastById(R.string.pleace_select_pay_card);
			} else if (bafId.equals("") || bafId == null || payControlItem.getItemData().quickPay) {
				// 检查充值金额
				rechargeAmount = CommonUtil.normalizeAmount(amountEdit.getText().toString());
				if(!CommonUtil.isValidAmount(rechargeAmount)) {
					canRecharge = false;
					showToast(getString(R.string.please_supply_amount));
				} else if (FormatUtils.compareNumbers("0", rechargeAmount) >= 0) {
					canRecharge = false;
					showToast(getString(R.string.amount_should_be_bigger_than_zero_yuan));
				}
			} else {
				// A card without quick pay creates no order; the current card is passed as
				// EXT_DATA to the binding screen.
				canRecharge = false;
                // 打开绑定银行卡
                Intent intent = new Intent(this, OpenBankCardShortcutActivity.class);
                intent.putExtra("EXT_DATA", quickPayAccount);
                startActivity(intent);
			}
			
			// The order is created only when every check passed; its reply continues the flow in
			// handleMessage.
			if (canRecharge) {
				RequestParams params = new RequestParams();
				params.setEnabled(true);
				params.setSubmitted(true);
				params.setValue("orderAmt", rechargeAmount);
				params.setRequestUri("createRechargeOrder.app");
				apiClient.sendRequest(params);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // 注销银行卡监听
	    listenerHelper.unregisterBankReceiver(this);
	}
}
