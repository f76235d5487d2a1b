/*
 * Shows a bottom popup for paying an order, recharging or cashing out, and drives it through a
 * chain of network requests whose replies return to handleMessage. The caller sets the scene,
 * verify and order types and a BooleanCallback, calls showPopup with an anchor view, then
 * setPayDsp; the order-query reply fills the serial number, deskType and amount and starts a
 * balance or bank-card query, and a chosen card starts a limit query. Listener and helper classes
 * reach private state through the static methods at the end, which open the password keypad and
 * send the account-pay, quick-pay or cash request. The fields payType, bafId, balance, orderAmount
 * and serialNo are shared across these steps. The popup closes through dismissWithResult, refresh
 * or startResultActivity, and each of them unregisters the bank receiver.
 */
package com.dralelor.zpay.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.activity.ResultActivity;
import com.dralelor.zpay.base.BaseView;
import com.talletia.utils.str.StringUtils;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ApiResponse2;
import unnamed.BooleanCallback;
import unnamed.BankCardManager;
import unnamed.DimPayViewWindow;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.PayViewClickListener;
import unnamed.PayViewHandler;
import unnamed.PayViewItemListener;
import unnamed.PayViewKeyListener;
import unnamed.PayViewPasswordListenerOne;
import unnamed.PayViewPasswordListenerThree;
import unnamed.PayViewPasswordListenerTwo;
import unnamed.PayViewStateListener;
import unnamed.Refreshable;
import unnamed.RequestParams;
import unnamed.RestorePayViewWindow;
import unnamed.RestorePayViewWindowAlt;
import unnamed.ToastUtil;
import unnamed.UserInfoParser;

/**
 * 支付弹窗视图
 */
public class PayView extends BaseView implements Refreshable {
	/**
	 * Field:{Context对象}
	 */
	private Context context3;
	/**
	 * Field:{PopupWindow对象}
	 */
	private PopupWindow popupWindow;
	/**
	 * Field:{结果回调对象}
	 */
	private BooleanCallback callBack2 = null;
	/**
	 * Field:{标题文本}
	 */
	private TextView titleText;
	/**
	 * Field:{子标题文本}
	 */
	private TextView subtitleText;
	/**
	 * Field:{提示文本}
	 */
	private TextView hintText;
	/**
	 * Field:{返回图标}
	 */
	private ImageView backImage;
	/**
	 * Field:{交易流水号文本}
	 */
	private TextView serialText;
	/**
	 * Field:{SSO账号文本}
	 */
	private TextView ssoTextView;
	/**
	 * Field:{支付类型文本}
	 */
	private TextView payTypeText;
	/**
	 * Field:{支付金额文本}
	 */
	private TextView amountText;
	/**
	 * Field:{支付按钮}
	 */
	private Button payButton;
	/**
	 * Field:{SSO布局}
	 */
	private LinearLayout ssoLayout;
	/**
	 * Field:{选择银行卡布局}
	 */
	private LinearLayout cardLayout;
	/**
	 * Field:{流水号显示及隐藏布局}
	 */
	private LinearLayout detailLayout;
	/**
	 * Field:{PopupWindow的根布局}
	 */
	private RelativeLayout rootLayout;

	/**
	 * Field:{从上一界面传递过来的anchorView}
	 */
	private View anchorView;
	/**
	 * Field:{PopupWindow对应的布局实例}
	 */
	private View contentView;
	/**
	 * Field:{屏幕高度}
	 */
	private int screenHeight;

	/**
	 * Field:{Handler对象}
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler2 = new PayViewHandler(this);

	/**
	 * Field:{查询订单请求返回的数据对象}
	 */

	private RequestParams orderDetail;

	// 请求参数字段
	/**
	 * Field:{deskType}
	 */
	private String deskType = "1";
	/**
	 * Field:{serialNo}
	 */
	private String serialNo;
	/**
	 * Field:{payScene}
	 */
	private String payScene = "order_pay";
	/**
	 * Field:{orderAmount}
	 */
	private String orderAmount;
	/**
	 * Field:{orderNo}
	 */
	private String orderNo;
	/**
	 * Field:{businessType}
	 */
	private String businessType;
	/**
	 * Field:{transactionType}
	 */
	private String transactionType;
	/**
	 * Field:{optType}
	 */
	private String optType = "1";
	/**
	 * Field:{verifyType}
	 */
	private String verifyType;
	/**
	 * Field:{初始订单流水号}
	 */
	private String initialSerialNo;
	/**
	 * Field:{orderType}
	 */
	private String orderType = "1";

	/**
	 * Field:{appDigest}
	 */
	private String appDigest;
	/**
	 * Field:{payType }
	 */
	private int payType = 0;
	/**
	 * Field:{bafId }
	 */
	private String bafId;
	/**
	 * Field:{balance }
	 */
	private String balance;
	/**
	 * Field:{accType }
	 */
	private String accType;

	/**
	 * Set by showPopup to the view being shown; because it is static, the most recently shown
	 * PayView replaces any earlier one.
	 */
	public static PayView instance;
	/**
	 * Registers a bank receiver in showPopup; dismissWithResult, refresh and startResultActivity
	 * each unregister it.
	 */
	private BankCardManager sdkHelper = new BankCardManager();
	/**
	 * Replaced by a fresh PayTypeView every time showPayTypeView runs.
	 */
	private PayTypeView payTypeView;

	/**
	 * Constructor:初始化PayView参数，构造方法
	 * 
	 * @param context
	 */
	public PayView(Context context) {
		super(context);
		// The super prefix reaches BaseView's setCallBack with this view as the Refreshable, not
		// this class's setCallBack(BooleanCallback), which only stores the result callback.
		super.setCallBack(this);
		this.context3 = context;
	}

	public PayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setCallBack(this);
		this.context3 = context;
	}

	/**
	 * Constructor for the order-query flow: rsStr becomes initialSerialNo, which setPayDsp sends
	 * as tranSerialNo; a null rsStr makes setPayDsp close at once with a true result.
	 */
	public PayView(Context context, String rsStr, String appKey) {
		super(context);
		super.setCallBack(this);
		this.context3 = context;
		// 初始订单流水号
		initialSerialNo = rsStr;
		// appDigest
		appDigest = appKey;
	}
	
	/**
	 * Constructor:直接传入支付参数
	 * 
	 * @param context
	 *            上下文
	 * @param desktype
	 * @param serialNo
	 * @param amount
	 * @param arg
	 */
	public PayView(Context context, String desktype, String serialNo,
			String amount, String arg) {
		// Constructor for the direct flow, with no initial serial number; initPayInfo then uses
		// these values for labels and queries instead of an order-query reply.
		super(context);
		super.setCallBack(this);
		this.context3 = context;

		payScene = "order_pay";
		this.deskType = desktype;
		this.serialNo = serialNo;
		this.orderAmount = amount;

	}

	/**
	 * @Description:显示PayView
	 */
	public final void showPopup(View anchorView) {
		// The anchor is kept so reshowPopup, the keypads and the pay-type view can show at the
		// same place.
		this.anchorView = anchorView;
		instance = this;
		// 初始化界面上的控件
		LayoutInflater layoutInflater = (LayoutInflater) context3
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The view lookups and the popup are only built while popupWindow is null;
		// dismissWithResult and startResultActivity set it to null, so the next showPopup builds a
		// fresh window.
		contentView = layoutInflater.inflate(
				R.layout.pay_layout, null);
		if (popupWindow == null) {
			// 界面元素初始化
			rootLayout = (RelativeLayout) contentView
					.findViewById(R.id.pay_root_layout);
			titleText = (TextView) contentView
					.findViewById(R.id.title_text);
			subtitleText = (TextView) contentView
					.findViewById(R.id.subtitle_text);
			hintText = (TextView) contentView
					.findViewById(R.id.hint_text);
			backImage = (ImageView) contentView
					.findViewById(R.id.back_image);
			detailLayout = (LinearLayout) contentView
					.findViewById(R.id.detail_layout);
			serialText = (TextView) contentView
					.findViewById(R.id.serial_text);
			ssoLayout = (LinearLayout) contentView
					.findViewById(R.id.sso_layout);
			// SSO布局单击监听
			ssoLayout.setOnClickListener(onClickListener);
			// The SSO row stays hidden until setSSOPay makes it visible.
			ssoLayout.setVisibility(View.GONE);
			ssoTextView = (TextView) contentView
					.findViewById(R.id.sso_text);
			cardLayout = (LinearLayout) contentView
					.findViewById(R.id.card_layout);
			payTypeText = (TextView) contentView
					.findViewById(R.id.pay_type_text);
			amountText = (TextView) contentView
					.findViewById(R.id.pay_num_text);
			payButton = (Button) contentView
					.findViewById(R.id.pay_btn);

			backImage.setOnClickListener(onClickListener);
			cardLayout.setOnClickListener(onClickListener);
			payButton.setOnClickListener(onClickListener);
			
			// Only heightPixels is used, to size the popup.
			DisplayMetrics dm = new DisplayMetrics();
			dm = getResources().getDisplayMetrics();
			screenHeight = dm.heightPixels;

			// Full width and a fixed fraction of screen height; for example a 1920 px tall screen
			// gives (int)(1920 * 0.703125) = 1350 px.
			popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.703125f));

		}
		// 界面渲染放在UI线程中
		((Activity) context3)
				.runOnUiThread(new DimPayViewWindow(this));

		// 设置PopupWindow是否可获得焦点
		popupWindow.setFocusable(true);
		// 设置点击弹出窗体外，是否消失
		popupWindow.setOutsideTouchable(false);
		// 在指定的View底部显示
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		
		// 在PopupWindow根布局上实现手机BACK键点击监听
		rootLayout.setOnKeyListener(new PayViewKeyListener(this));
		// 注册服务监听
		sdkHelper.registerBankReceiver(context3,
				new PayViewItemListener(this));

	}

	/**
	 * 
	 * @Description:关闭PopupWindow，结果回调
	 * @param flag false:操作失败
	 *            true:操作成功
	 */
	public final void dismissWithResult(boolean flag) {
		// 注销服务监听
		sdkHelper.unregisterBankReceiver(context3);

		// The caller is told the result before the popup is dismissed; false comes from
		// order-query failures, true from setPayDsp when there is no initial serial number.
		if (callBack2 != null) {
			callBack2.onResult(flag);
		}
		((Activity) context3)
				.runOnUiThread(new RestorePayViewWindowAlt(this));
		// 界面关闭
		if (popupWindow != null && popupWindow.isShowing()) {
			// Nulling popupWindow after dismiss means the next showPopup re-inflates and re-binds
			// every view.
			refresh2();
			// 界面隐藏
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * @Description:PayView关闭后的资源回收与释放
	 */
	@Override
	public final void refresh() {
		// 注销广播监听
		sdkHelper.unregisterBankReceiver(context3);
		// Unlike dismissWithResult this keeps the popupWindow reference, so reshowPopup can show
		// the same window again.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * @Description:重新显示PayView
	 */
	public final void reshowPopup() {
		// The keypad and pay-type methods below dismiss the popup without nulling it, so this
		// brings the same window back at the bottom of the saved anchor.
		if (popupWindow != null) {
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * @Description:初始化PayView信息
	 */
	public final void initPayInfo() {
		// 交易流水号
		serialText.setText(serialNo);

		// deskType 处理
		if (deskType.equals("1")) {
			// deskType "1" maps to businessType "0" and accType "01"; "2" maps to "1" and "06";
			// any other value leaves both unchanged. accType feeds the balance query and
			// businessType the limit query.
			businessType = "0";
			accType = "01";
			payTypeText.setText(getResources().getString(
					R.string.pay_type_text_1));
		} else if (deskType.equals("2")) {
			businessType = "1";
			accType = "06";
			// For deskType "2" the label depends on the scene: order_pay gets pay_type_text_0,
			// every other scene pay_type_text_2.
			if (payScene.equals("order_pay")) {
				payTypeText.setText(getResources().getString(
						R.string.pay_type_text_0));
			} else {
				payTypeText.setText(getResources().getString(
						R.string.pay_type_text_2));
			}
		}

		// A blank amount leaves the amount text untouched; otherwise the amount is formatted into
		// the coin_format string.
		if (!UserInfoParser.isBlank(orderAmount)) {
			amountText.setText(context3.getString(R.string.coin_format,
					FormatUtils.formatAmount(orderAmount)));
		}

		// payScene 处理
		if (payScene.equals("order_pay")) {
			// order_pay uses transactionType "10" and asks for the balance; finance_recharge uses
			// "00" and asks for the card list; finance_cash sets optType "2" and asks for the card
			// list without touching transactionType. An unknown scene sends no request.
			transactionType = "10";
			optType = "1";
			// 设置payView为充值界面样式
			setRechargeLabels();
			// 查询余额
			queryAccBalance();
		} else if (payScene.equals("finance_recharge")) {
			transactionType = "00";
			optType = "1";
			setRechargeLabels();

			// 查询银行卡列表
			queryBankAccountList();
		} else if (payScene.equals("finance_cash")) {
			optType = "2";
			setCashLabels();
			// 提现
			queryBankAccountList();
		}
	}

	/**
	 * Field:{界面点击监听}
	 */
	private View.OnClickListener onClickListener = new PayViewClickListener(this);

	/****************************** 接口服务数据请求 *****************************************/

	/**
	 * @Description:银行账户列表查询
	 */
	private void queryBankAccountList() {
		// 添加网络请求参数
		RequestParams paramaters3 = new RequestParams();
		// 设置正在加载条
		paramaters3.setEnabled(false);
		// The card-list and limit queries pass false to setEnabled, while the balance and payment
		// requests pass true.
		paramaters3.setSubmitted(true);
		// 设置请求的url
		paramaters3.setRequestUri("bankAccListQuery.app");
		// The reply is handled in handleMessage under the bankAccListQuery.app branch.
		netClient.sendRequest(paramaters3);
	}

	/**
	 * @Description:查询电子账户余额
	 */
	private void queryAccBalance() {
		// 添加网络请求参数
		RequestParams params = new RequestParams();
		// 设置正在加载条
		params.setEnabled(true);
		// accType must already be set, by initPayInfo or the order-query reply, before this runs.
		params.setSubmitted(true);
		// The reply is handled in the accBalQuery.app branch, which may go on to query the card
		// list.
		params.setValue("accType", accType);
		// 设置请求的url
		params.setRequestUri("accBalQuery.app");
		netClient.sendRequest(params);
	}

	/****************************** 跳转操作 *****************************************/
	/**
	 * @Description:跳转至ResultActivity
	 * @param bundle
	 */
	private void startResultActivity(Bundle bundle) {
		// 跳转到结果界面
		final Intent intent = new Intent(context3, ResultActivity.class);
		// The result screen is started with request code 1000 and gets the status, amount, serial
		// number and type built in handleMessage.
		intent.putExtras(bundle);
		((Activity) context3).startActivityForResult(intent, 1000);

		// 注销银行接口订阅广播
		sdkHelper.unregisterBankReceiver(context3);
		if (callBack2 != null) {
			BooleanCallback callBack = callBack2;
		}

		// Same teardown as dismissWithResult, but the BooleanCallback is not called here.
		if (popupWindow != null && popupWindow.isShowing()) {
			refresh2();
			popupWindow.dismiss();
			popupWindow = null;
		}
		((Activity) context3)
				.runOnUiThread(new RestorePayViewWindow(this));
	}

	/***************************** 界面设置 *****************************************/
	private void setRechargeLabels() {
		// Sets the title, subtitle and hint for the order-pay and recharge scenes; it does not
		// make detailLayout visible again.
		titleText.setText(context3.getString(R.string.pay_title_0));
		subtitleText.setText(context3.getString(R.string.pay_subtitle_0));
		hintText.setText(context3.getString(R.string.pay_hint_0));
	}

	private void setCashLabels() {
		// Hides the serial-number row for cash-out, then sets the cash-out title, subtitle and
		// hint.
		detailLayout.setVisibility(View.GONE);
		titleText.setText(context3.getString(R.string.pay_title_1));
		subtitleText.setText(context3.getString(R.string.pay_subtitle_1));
		hintText.setText(context3.getString(R.string.pay_hint_1));
	}

	/**
	 * @Remark:handleMessage处理
	 */
	@Override
	public final void handleMessage(Message msg) {
		// The base class gets the message first, then this view dispatches on msg.what.
		super.handleMessage(msg);

		// Case 2 reads ApiResponse2.data as the request parameters echoed back and dispatches on
		// their request URI; case 3 only acts on a failed orderQuery.app.
		switch (msg.what) {
		case 2:

			RequestParams reponse2 = (RequestParams) ((ApiResponse2) msg.obj).data;
			// A reply with no data value is ignored for every URI.
			if (reponse2 != null && reponse2.getValue("data") != null) {
				if ("orderQuery.app".equals(reponse2.getRequestUri())) {
					try {
						RequestParams rspo = (RequestParams) reponse2.get("data");
						// payflag "-1" or "3" continues the payment; "0", "2", "4" or any other
						// value shows a toast and closes the popup with a false result.
						String payflag = rspo.getString("payflag");

						// 订单未支付，继续支付流程
						if (payflag.equals("-1") || payflag.equals("3")) {

							// The serial number from the reply replaces the one passed in, and the
							// pay, quick-pay and cash requests send it.
							serialNo = rspo.getString("tranSerialNo");
							serialText.setText(serialNo);

							// deskType read from the order detail overrides any value given to the
							// constructor; orderNo is sent later by requestAccountPay.
							orderDetail = (RequestParams) rspo.get("transactionOrderDetail");
							RequestParams rsp = orderDetail;
							deskType = rsp.getString("deskType");
							orderNo = rsp.getString("orderNo");
							rsp.getString("rcvCstName");

							// 设置支付方式
							if (deskType.equals("1")) {
								businessType = "0";
								accType = "01";
								payTypeText.setText(getResources().getString(
										R.string.pay_type_text_1));
							} else if (deskType.equals("2")) {
								businessType = "1";
								accType = "06";
								if (payScene.equals("order_pay")) {
									payTypeText.setText(getResources().getString(
											R.string.pay_type_text_0));
								} else {
									payTypeText.setText(getResources().getString(
											R.string.pay_type_text_2));
								}

							}
							// 设置支付金额
							orderAmount = rsp.getString("trxAmount");
							// The amount from the order feeds the balance comparison, the limit
							// query and every payment request.
							if (!UserInfoParser.isBlank(orderAmount)) {
								amountText.setText(context3.getString(R.string.coin_format,
										FormatUtils.formatAmount(orderAmount)));
							}

							// order_pay checks the balance first; every other scene goes straight
							// to the card list.
							if (payScene.equals("order_pay")) {
								// 获取余额
								queryAccBalance();
							} else {
								// 获取银行卡
								queryBankAccountList();
							}

						} else {
							// Each payflag picks its own toast text before the popup is closed.
							if (payflag.equals("0")) {
								// 已支付
								showToast("\u8ba2\u5355\u5df2\u652f\u4ed8");

							} else if (payflag.equals("2")) {
								// 处理中
								showToast("\u8ba2\u5355\u5904\u7406\u4e2d");

							} else if (payflag.equals("4")) {
								// 已超时
								showToast("\u8ba2\u5355\u5df2\u8d85\u671f");

							} else {
								// 订单异常
								showToast("\u8ba2\u5355\u5f02\u5e38");

							}
							// Waits 200 ms on the handling thread before closing and reporting
							// false to the caller.
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// 返回商户
							dismissWithResult(false);

						}
					} catch (Exception e) {
						// A missing field or a wrong cast in this branch is logged, and the popup
						// stays as it is.
						Logger2.logError(e);
					}
				} else if ("accBalQuery.app".equals(reponse2.getRequestUri())) {
					try {
						// Only a reply carrying a balance key updates the label and the stored
						// balance.
						RequestParams bal =(RequestParams) reponse2.getValue("data");
							if (bal != null && bal.containsKey("balance")) {

								// deskType "2" outside order_pay keeps the label it already has.
								if (deskType.equals("1")) {
									payTypeText.setText(getResources().getString(
											R.string.pay_type_text_1));
								} else if (deskType.equals("2")
										&& payScene.equals("order_pay")) {
									payTypeText.setText(getResources().getString(
											R.string.pay_type_text_0));
								}
								// 设置余额
								balance = bal.getString("balance");

								// For example an amount of "120.00" against a balance of "80.50"
								// is short, so the card list is queried, which may switch payType
								// to 1. An amount that does not parse is logged.
								if (Double.parseDouble(orderAmount) > Double.parseDouble(balance)) {
									// 余额不足
									queryBankAccountList();
								}
							}
						
					} catch (Exception e) {
						Logger2.logError(e);
					}
				} else if ("bankAccListQuery.app".equals(reponse2.getRequestUri())) {
					// 获取支持的卡
					RequestParams resp =(RequestParams) reponse2.getValue("data");
					if (resp != null) {
						try {
							// An empty or missing list leaves payType, bafId and the label
							// unchanged.
							List<RequestParams> bankList = (List<RequestParams>) resp.getValue("bankAccList");
							if (bankList != null && bankList.size() > 0) {
								RequestParams obj = null;
								for (int i = 0; i < bankList.size(); i++) {
									RequestParams bank = (RequestParams) bankList.get(i);

									// Each flag counts as true only when the field is exactly "1",
									// or "0" for safeBankTag.
									boolean mostused = "1".equals(bank.getString("mostused"));
									boolean quickpay = "1".equals(bank.getString("quickpay"));
									boolean isZtePay = "0".equals(bank.getString("safeBankTag"));
									// For deskType "1" the first card that is both mostused and
									// quickpay wins; otherwise the last quickpay card seen is
									// kept. For example [quick A, quick B] picks B, and [quick A,
									// mostused+quick B] picks B and stops.
									if (deskType.equals("1")) {
										// 1表示个人账户
										if (mostused && quickpay) {
											// 当前银行卡符合条件
											obj = bank;
											break;
										}
										// 无常用快捷卡时，备选最后一张快捷卡
										if (quickpay) {
											obj = bank;
										}
									} else if (deskType.equals("2")) {
										// 2表示企业账户
										if (quickpay&&isZtePay) {
											obj = bank;
											break;
										}
									}
								}

								RequestParams data = obj;
								// A chosen card sets payType 1 and bafId and shows
								// "bank-cardType(last four)", for example account "...1234" shows
								// "(1234)". bankAcc needs at least four characters; a shorter one
								// throws, is logged, and skips the limit query.
								if (data != null) {

									payType = 1;
									bafId = data.getString("bafId");
									String bank = data.getString("bank");
									String cardType = data.getString("cardType");
									String bankAcc = data.getString("bankAcc");
									bankAcc = bankAcc.substring(bankAcc.length() - 4);
									bank = String.format("%s-%s", new Object[] { bank,
											cardType });

									payTypeText.setText(String.format("%s(%s)",
											new Object[] { bank, bankAcc }));

									// The limit is only checked for payments and recharges, not
									// for cash-out.
									if (!payScene.equals("finance_cash")) {
										// 可用快捷支付额度
										queryAvailableLimit();
									}
								} else {
									// With no matching card, payType is still 1 but bafId is null,
									// so a later pay click only shows the choose-a-card toast.
									payType = 1;
									bafId = null;
									if (deskType.equals("1")) {
										payTypeText.setText(context3
												.getString(R.string.pay_type_text_3));
									} else if (deskType.equals("2")) {
										payTypeText.setText(context3
												.getString(R.string.pay_type_text_2));
									}
								}
							}
						} catch (Exception e) {
							Logger2.logError(e);
						}

					}
				} else if ("availableLimitOfBankcardQuery.app"
						.equals(reponse2.getRequestUri())) {
					// 可用快捷支付额度
					try {		
					RequestParams resp = (RequestParams) reponse2.getValue("data");
					// A missing data value is turned into an exception so it is logged by the
					// catch below.
					if (resp == null) {
						throw new NullPointerException();
					}
					String availableLimitOfBankcard = resp.getString("available");
					BigDecimal orderAmountDecimal = new BigDecimal(orderAmount);
						BigDecimal availableLimitOfBankcardDecimal = new BigDecimal(String.valueOf(availableLimitOfBankcard));
					// The button is disabled only when the amount is strictly greater than the
					// limit; for example 500 against 300 disables it with pay_btn_text_1, and 300
					// against 300 enables it.
					if (orderAmountDecimal.compareTo(availableLimitOfBankcardDecimal) == 1) {
						// 可用额度不足本次交易金额
						payButton.setEnabled(false);
						payButton.setText(context3.getResources().getString(
										R.string.pay_btn_text_1));
					} else {
						payButton.setEnabled(true);
						payButton.setText(context3.getResources().getString(
									R.string.pay_btn_text_0));
					}
				} catch (Exception e) {
					Logger2.logError(e);
				}

				} else if ("accountPay.app".equals(reponse2.getRequestUri())) {
					try {
						// The account-pay and quick-pay replies build the same bundle: success is
						// "true" only when orderStatus is "1", and extre 1 marks a payment.
						RequestParams rsp = (RequestParams) reponse2.get("data");

						String tranSerialNo = rsp.getString("tranSerialNo");
						String orderAmt = rsp.getString("orderAmt");
						String orderStatus = rsp.getString("orderStatus");

						// 支付接口返回参数
						Bundle bundle = new Bundle();
						bundle.putString("orderStatus", orderStatus);
						bundle.putString("success", orderStatus.equals("1") ? "true"
								: "false");
						bundle.putString("amount", orderAmt);
						bundle.putString("tranSerialNo", tranSerialNo);
						bundle.putString("type", "\u652f\u4ed8");
						bundle.putString("errors", "");
						bundle.putInt("extre", 1);

						startResultActivity(bundle);

					} catch (Exception e) {
						Logger2.logError(e);
					}
				} else if ("quickPay.app".equals(reponse2.getRequestUri())) {

					try {
						RequestParams rsp = (RequestParams) reponse2.get("data");

						String tranSerialNo = rsp.getString("tranSerialNo");
						String orderAmt = rsp.getString("orderAmt");
						String orderStatus = rsp.getString("orderStatus");

						// 支付接口返回参数
						Bundle bundle = new Bundle();
						bundle.putString("orderStatus", orderStatus);
						bundle.putString("success", orderStatus.equals("1") ? "true"
								: "false");
						bundle.putString("amount", orderAmt);
						bundle.putString("tranSerialNo", tranSerialNo);
						bundle.putString("type", "\u652f\u4ed8");
						bundle.putString("errors", "");
						bundle.putInt("extre", 1);

						startResultActivity(bundle);

					} catch (Exception e) {
						Logger2.logError(e);
					}
				} else if ("financeCash.app".equals(reponse2.getRequestUri())) {

					try {
						
					RequestParams rsp =(RequestParams) reponse2.getValue("data");

					String orderflowNo = rsp.getString("orderflowNo");
					String amount = rsp.getString("amount");
					// Cash-out takes success and errors from the outer reply rather than from
					// data, fixes orderStatus at "1", and marks extre 2.
					String success = reponse2.getValue("success").toString();
					String errors = reponse2.getValue("errors").toString();

					// 提现接口返回参数
					Bundle bundle = new Bundle();
					bundle.putString("orderStatus", "1");
					bundle.putString("success", success);
					bundle.putString("tranSerialNo", orderflowNo);
					bundle.putString("amount", amount);
					bundle.putString("type", "\u63d0\u73b0");
					bundle.putString("errors", errors);
					bundle.putInt("extre", 2);

					startResultActivity(bundle);
						
					} catch (Exception e) {
						Logger2.logError(e);
					}
					
				}
			}
			break;
		case 3:
			// Failures on other URIs are ignored here.
			ApiResponse2 rspObj = (ApiResponse2) msg.obj;
			if ("orderQuery.app".equals(((RequestParams)rspObj.data).getRequestUri())) {
				// The server message is shown only when it is not empty; the popup then closes
				// with false either way.
				if (!StringUtils.isEmpty(rspObj.message))
					showToast(rspObj.message);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// 返回商户
				dismissWithResult(false);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * @Description:设置订单类型
	 */
	public void setOrderType(String orderType) {
		// Sent as orderType in the order query built by setPayDsp.
		this.orderType = orderType;
	}

	/**
	 * @param verifyType
	 *            校验类型
	 * @Description:设置校验类型
	 */
	public void setVerifyType(String verifyType) {
		// Sent as verifyType in the order query built by setPayDsp.
		this.verifyType = verifyType;
	}

	/**
	 * @Description:显示SSO账号
	 */
	public void setSSOPay() {
		// Must run after showPopup, because ssoLayout and ssoTextView are only bound there.
		ssoLayout.setVisibility(View.VISIBLE);
		String sso = CommonUtil.getLoginUser().getLoginName();
		ssoTextView.setText(CommonUtil.maskText(sso, 3, 6));
		// 强制更新
		if (popupWindow != null) {
			// Re-lays out a popup that is already showing so the newly visible row takes effect.
			popupWindow.update();
		}
	}

	/**
	 * @param payScene
	 *            支付方式
	 *            paySence ：order_pay
	 *                       finance_recharge
	 *                       finance_cash
	 * @Description:设置支付方式
	 */
	public void setPayType(String payScene) {
		// This sets the scene string; the int payType used by onPayClick is set by setPayCode and
		// the card-list reply.
		this.payScene = payScene;

	}

	/**
	 * Needs showPopup first, since it writes to the label views; it maps the scene like
	 * initPayInfo but sends no balance or card query itself.
	 */
	public void setPayDsp() {
		if (payScene.equals("order_pay")) {
			transactionType = "10";
			optType = "1";
			// 设置payView为充值界面样式
			setRechargeLabels();
		} else if (payScene.equals("finance_recharge")) {
			transactionType = "00";
			optType = "1";
			setRechargeLabels();

		} else if (payScene.equals("finance_cash")) {
			optType = "2";
			setCashLabels();
		}
		// Without an initial serial number there is nothing to query, and the popup closes with a
		// true result.
		if (initialSerialNo == null) {
			dismissWithResult(true);
		} else {
			// The reply is handled by the orderQuery.app branch of handleMessage, or by case 3 on
			// failure.
			RequestParams params = new RequestParams();
			params.put("tranSerialNo", initialSerialNo);
			params.put("appDigest", appDigest);
			params.put("orderType", orderType);
			params.put("optType", optType);
			params.put("verifyType", verifyType);
			params.setRequestUri("orderQuery.app");
			netClient.sendRequest(params);
		}
	}

	/**
	 * Method:调用父类刷新
	 */
	@Override
	public final void refresh2() {
		// Called before each popup dismiss in dismissWithResult and startResultActivity.
		super.refresh2();
	}

	/**
	 * Method:回调监听对象
	 */
	public void setCallBack(BooleanCallback callBack) {
		// Stores the result callback that dismissWithResult calls; it does not replace the one
		// registered with BaseView.
		this.callBack2 = callBack;
	}

	/**
	 * Card:银行卡刷卡支付
	 */
	private void payWithSelectedCard()

	{
		// A null or empty bafId means no card is chosen, and only a toast is shown.
		if (bafId != null && !bafId.equals("")) {
			PayNumPswView payNumPswView = null;
			JSONArray jSONArray = new JSONArray();
			try {
				// The keypad receives the amount as element 0 of a JSON array; a JSON error is
				// logged and no keypad opens.
				jSONArray.put(0, orderAmount);
			} catch (JSONException ex) {
				Logger2.logError(ex);
				return;
			}
			// 启动快捷键盘
			payNumPswView = new PayNumPswView(context3,
					anchorView, "109", jSONArray, serialNo);
			// 设置键盘监听对象
			payNumPswView
					.setClickListener(new PayViewPasswordListenerOne(this));
			// The popup is only dismissed, not nulled, so reshowPopup can restore it after the
			// keypad.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		} else {
			// 未选择银行卡
			ToastUtil.showToast(context3, "\u8bf7\u9009\u62e9\u4e00\u5f20\u94f6\u884c\u5361",
					2000);
		}

	}

	/**
	 * Needs bafId, businessType and transactionType to be set first; the reply enables or disables
	 * the pay button.
	 */
	private void queryAvailableLimit() {
		// 添加网络请求参数
		RequestParams params = new RequestParams();
		// 设置正在加载条
		params.setEnabled(false);
		params.setSubmitted(true);
		params.setValue("bafid", bafId);
		params.setValue("businessType", businessType);
		params.setValue("transactionType", transactionType);
		// 设置请求的url
		params.setRequestUri("availableLimitOfBankcardQuery.app");
		netClient.sendRequest(params);
	}

	/**
	 * These static accessors let the listener and helper classes read and set the view's private
	 * state.
	 */
	public static void setPayCode(PayView payView, int payType) {
		payView.payType = payType;
	}

	public static void setBafId(PayView payView, String bafId) {
		payView.bafId = bafId;
	}

	public static TextView getPayTypeText(PayView payView) {
		return payView.payTypeText;
	}

	public static Context getContext(PayView payView) {
		return payView.context3;
	}

	public static String getDeskType(PayView payView) {
		return payView.deskType;
	}

	public static String getPayScene(PayView payView) {
		return payView.payScene;
	}

	/**
	 * Runs the same card-payment path as a pay click with payType 1.
	 */
	public static void startSelectedCardPay(PayView payView) {
		payView.payWithSelectedCard();
	}

	/**
	 * @Description:显示支付方式选择界面
	 */
	public static void showPayTypeView(PayView payView) {
		// In the new pay-type view, inquiry is on only for order_pay, a saved bafId is passed on,
		// and optType "2" selects mode 2, otherwise mode 1.
		payView.payTypeView = new PayTypeView(payView.context3,
				new PayViewStateListener(payView));
		payView.payTypeView.setContent(payView.anchorView, payView.orderAmount);
		payView.payTypeView.setDeskType(payView.deskType);
		if (payView.payScene.equals("order_pay")) {
			payView.payTypeView.setInquiry(true);
		} else {
			payView.payTypeView.setInquiry(false);
		}
		payView.payTypeView.initView();
		if (payView.bafId != null) {
			payView.payTypeView.setBafId(payView.bafId);
		}
		payView.payTypeView.setPayType(payView.payType);
		if (payView.optType.equals("2")) {
			payView.payTypeView.setRechengOrWithDraw(2);
		} else {
			payView.payTypeView.setRechengOrWithDraw(1);
		}
		payView.payTypeView.show();
		// The pay popup is hidden while the pay-type view is open and can be shown again with
		// reshowPopup.
		if (payView.popupWindow != null) {
			payView.popupWindow.dismiss();
		}
	}

	/**
	 * @Description:立即支付按钮处理
	 */
	public static void onPayClick(PayView payView) {
		// payType 1 pays by the chosen card, 0 pays from the balance, and any other value does
		// nothing.
		switch (payView.payType) {
		case 1:
			payView.payWithSelectedCard();
			break;
		case 0: {
			// 检查账户余额
			try {
				// If no balance reply has arrived, balance is null and parsing throws, so the
				// error is logged and no keypad opens; for example 50 against 20 shows the
				// check_balance message instead.
				if (Double.parseDouble(payView.orderAmount) > Double.parseDouble(payView.balance)) {
					// 余额不足
					payView.showMessageById(R.string.check_balance);
					break;
				}
			} catch (Exception ex) {
				Logger2.logError(ex);
				break;
			}

			JSONArray jSONArray = new JSONArray();

			try {
				// Like the card path, the keypad gets the amount as element 0 and code "109", but
				// with PayViewPasswordListenerTwo as listener.
				jSONArray.put(0, payView.orderAmount);
			} catch (Exception ex) {
				Logger2.logError(ex);
				break;
			}
			PayNumPswView payNumPswView = new PayNumPswView(payView.context3,
					payView.anchorView, "109", jSONArray, payView.serialNo);

			// 设置键盘监听对象
			payNumPswView
					.setClickListener(new PayViewPasswordListenerTwo(payView));
			if (payView.popupWindow != null) {
				payView.popupWindow.dismiss();
			}
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Lets outside classes re-run the limit query after they change bafId.
	 */
	public static void refreshAvailableLimit(PayView payView) {
		payView.queryAvailableLimit();
	}

	/**
	 * @Description：请求快捷支付
	 * @param payView
	 * @param payPwd
	 * @param smsCode
	 * @param accflag
	 */
	public static void requestQuickPay(PayView payView, String payPwd, String smsCode, boolean accflag) {
		// 添加网络请求参数
		RequestParams params1 = new RequestParams();
		// 设置正在加载条
		params1.setEnabled(true);
		// Sends the serial number, amount, chosen card and password; smsCode is added only when
		// not blank. The reply opens the result screen through the quickPay.app branch.
		params1.setSubmitted(true);
		params1.setValue("tranSerialNo", payView.serialNo);
		params1.setValue("orderAmt", payView.orderAmount);
		params1.setValue("bafid", payView.bafId);
		params1.setValue("payPwd", payPwd);
		if (!UserInfoParser.isBlank(smsCode)) {
			params1.put("smsCode", smsCode);
		}
		// 设置请求的url
		params1.setRequestUri("quickPay.app");
		payView.netClient.sendRequest(params1);
	}

	/**
	 * @Description:显示提现金额密码小键盘
	 */
	public static void showCashPassword(PayView payView) {
		// Cash-out keypad: same amount array as the pay keypads but with code "110" and
		// PayViewPasswordListenerThree.
		JSONArray jSONArray = new JSONArray();
		try {
			jSONArray.put(0, payView.orderAmount);
		} catch (JSONException ex) {
			Logger2.logError(ex);
			return;
		}
		PayNumPswView payNumPswView = new PayNumPswView(payView.context3,
				payView.anchorView, "110", jSONArray, payView.serialNo);
		payNumPswView.setClickListener(new PayViewPasswordListenerThree(payView));
		if (payView.popupWindow != null) {
			payView.popupWindow.dismiss();
		}
	}

	/**
	 * @param payView
	 * @param payPwd
	 * @param smsCode
	 * @param accflag
	 * @Description:请求提现
	 */
	public static void requestFinanceCash(PayView payView, String payPwd, String smsCode,
			boolean accflag) {
		// 添加网络请求参数
		RequestParams params = new RequestParams();
		// 设置正在加载条
		params.setEnabled(true);
		params.setSubmitted(true);
		// The serial number is sent as orderflowNo, and the reply's orderflowNo becomes the result
		// bundle's tranSerialNo.
		params.setValue("orderflowNo", payView.serialNo);
		params.setValue("bafId", payView.bafId);
		params.setValue("amount", payView.orderAmount);
		params.setValue("payPwd", payPwd);
		if (!UserInfoParser.isBlank(smsCode)) {
			params.put("smsCode", smsCode);
		}
		// 设置请求的url
		params.setRequestUri("financeCash.app");
		payView.netClient.sendRequest(params);
	}

	/**
	 * @param payView
	 * @param payPwd
	 * @param smsCode
	 * @param accflag
	 * @Description：请求账户支付
	 */
	public static void requestAccountPay(PayView payView, String payPwd,
			String smsCode, boolean accflag) {
		// 添加网络请求参数
		RequestParams params = new RequestParams();
		// 设置正在加载条
		params.setEnabled(true);
		params.setSubmitted(true);
		// orderNo is only set by the order-query reply, so on the direct-constructor path it is
		// sent as null.
		params.setValue("orderNo", payView.orderNo);
		params.setValue("tranSerialNo", payView.serialNo);
		params.setValue("orderAmt", payView.orderAmount);
		params.setValue("payPwd", payPwd);
		if (!UserInfoParser.isBlank(smsCode)) {
			params.put("smsCode", smsCode);
		}
		// 设置请求的url
		params.setRequestUri("accountPay.app");
		payView.netClient.sendRequest(params);
	}

}
