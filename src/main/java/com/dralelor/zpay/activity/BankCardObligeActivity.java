/*
 * Collects a card number for binding to the logged-in user, finds the card's bank, then validates
 * the card with the server and hands over to BankCardObligeCompleteActivity. The static accessors
 * let ObligeClickListener and ObligeFocusListener read the card field, store the entered number,
 * trigger the bank lookup and submit the form. checkAndSubmit and handleMessage work together
 * through pendingSubmit: a submit with no known card type sends bankCardBandQuery.app first, and
 * that reply re-enters checkAndSubmit, which then sends bankCardValidate.app. The static instance
 * field lets the completion screen finish this activity once a bind succeeds.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.talletia.utils.str.StringUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.dralelor.zpay.view.DivisionEditText;
import com.talletia.utils.str.CheckBankCardUtil;

import unnamed.ApiResponse2;
import unnamed.BankCardInfo;
import unnamed.FormatUtils;
import unnamed.Logger2;
import unnamed.ObligeClickListener;
import unnamed.ObligeFocusListener;
import unnamed.RequestParams;

/**
 * initViews writes to maskedIdEdit, inputPanel and phoneEdit, which initLayout assigns, so
 * initLayout must have run before initViews.
 */
public class BankCardObligeActivity extends BaseMyFunctionActivity {

	//来源界面
	private String obligeKey;	


	/** 当前操作的对象 */
	public static BankCardObligeActivity instance;

	/** 持卡人的真实姓名 */
	private EditText holderNameEdit;
	/** 显示持卡人信息（不可编辑） */
	private EditText maskedIdEdit;
	/** 银行卡号输入框 */
	private DivisionEditText bankCardEdit;
	/** 收缩的UI */
	private LinearLayout bankInfoLayout;
	/** 显示银行名称的文本框 */
	private TextView bankNameText;
	//按键提示
	private TextView bankTipText;
	/** 银行卡绑定的手机号码 */
	private EditText phoneEdit;
	/** 绑定银行卡的协议 */
	private TextView agreementText;
	/** 协议复选框 */
	private CheckBox agreeCheckBox;
	/** 下一步按钮 */
	private Button nextButton;

	//输入对象的集合
	private LinearLayout inputPanel;

	//拿到返回的卡类型
	private String cardType; 
	//拿到返回的卡编号
	private String cardTypeCode;
	//标识是否正在提交卡号判重
	private boolean pendingSubmit = false;	
	//进行判断的时候 要取的卡号
	private String bankCardNo;
	/**
	 * Full login mobile number read in initViews; the phone field shows only a masked copy, so
	 * validation and requests use this value.
	 */
	private String mobilePhone;
	
	/**
	 * Trimmed name read in checkAndSubmit; it is checked only while the input panel is visible.
	 */
	private String holderName;
	
	private View contentView;

	/**
	 * Filled field by field from the lookup reply, then given the card number before being passed
	 * on as the choice_bank_card extra.
	 */
	private BankCardInfo bankCardInfo;
	private View.OnClickListener clickListener = new ObligeClickListener(BankCardObligeActivity.this);
	private View.OnFocusChangeListener focusListener = new ObligeFocusListener(BankCardObligeActivity.this);

	/**
	 * These static accessors take the activity as an argument and expose private members to the
	 * listener objects held in clickListener and focusListener.
	 */
	public static DivisionEditText getBankCardEdit(BankCardObligeActivity self) {
		return self.bankCardEdit;
	}

	public static String getBankCardNo(BankCardObligeActivity self) {
		return self.bankCardNo;
	}

	public static void setBankCardNo(BankCardObligeActivity self, String bankCardNo) {
		self.bankCardNo = bankCardNo;
	}

	public static LinearLayout getBankInfoLayout(BankCardObligeActivity self) {
		return self.bankInfoLayout;
	}

	public static TextView getBankTipText(BankCardObligeActivity self) {
		return self.bankTipText;
	}

	/**
	 * Sends the lookup for bankCardNo as last stored, so callers set it first through
	 * setBankCardNo.
	 */
	public static void queryBankCard(BankCardObligeActivity self) {
		self.queryBankCard();
	}

	public static void submitForm(BankCardObligeActivity self) {
		self.checkAndSubmit();
	}
	
	@Override
	public final void initViews() {
		
		// A new BankCardInfo is made on each initViews run; the lookup reply fills it later.
		bankCardInfo = new BankCardInfo();
		maskedIdEdit.setText(CommonUtil.maskText(userInfo.getRealName(), 0, 0));

		//禁止编辑
		maskedIdEdit.setKeyListener(null);
		
		//隐藏输入面板
		inputPanel.setVisibility(View.GONE);

		//从文件获取绑定的手机号码
		mobilePhone = CommonUtil.getLoginUser().getMobileNo();
		// Masking with 3 and 6 applies only to the displayed text; mobilePhone keeps the full
		// number.
		phoneEdit.setText(CommonUtil.maskText(mobilePhone, 3, 6));
		//禁止编辑
		phoneEdit.setKeyListener(null);
	}

	/**
	 * 处理请求结果
	 *
	 * @param msg
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// For what 2 the ApiResponse2 data holds the request params, and the request URI picks the
		// branch.
		switch (msg.what) {
		case 2:
			if (msg.obj instanceof ApiResponse2) {
				RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;
				if ("bankCardBandQuery.app".equals(params.getRequestUri())) {
					// The reply's fields sit under its data key, so params is replaced by that
					// nested object before anything is read.
					params = (RequestParams) params.get("data");
					//根据返回的结果 绘制出ui
					cardType = params.getString("cardType");
					cardTypeCode = params.getString("cardTypeCode");
					bankCardInfo.setBankName(params.getString("bankName"));
					bankCardInfo.setCardType(cardType);
					bankCardInfo.setIconCode(params.getString("iconCode"));
					bankCardInfo.setCardTypeCode(cardTypeCode);
					bankInfoLayout.setVisibility(View.VISIBLE);
					bankTipText.setVisibility(View.VISIBLE);
					bankNameText.setText(String.format("%s - %s", params.getString("bankName"), cardType));
					// When a submit queued this lookup, the flag is cleared before re-entering
					// checkAndSubmit; the layout is now visible and cardType holds the reply's
					// value, so that call goes on to validation.
					if (pendingSubmit) {
						pendingSubmit = false;
						checkAndSubmit();
					}

				} else if ("bankCardValidate.app".equals(params.getRequestUri())) {
					//跟据返回结果进行处理
					params.get("data");
					// Uses the number read by the last checkAndSubmit run.
					bankCardInfo.setBankCardNo(this.bankCardNo);
					
					// Clearing cardType makes a later submit from this screen look the card up
					// again.
					cardType = null;

					Intent intent = new Intent(BankCardObligeActivity.this, BankCardObligeCompleteActivity.class);
					intent.putExtra("choice_bank_card", bankCardInfo);
					intent.putExtra("choice_mobile", this.mobilePhone);
					intent.putExtra("oblige_key", obligeKey);
					startActivity(intent);

				}
			}
			break;
		case 3:
			// A null obj ends handling; a non-null obj that is not an ApiResponse2 passes through
			// with no change.
			if (msg.obj == null) {
				return;
			}
			if (msg.obj instanceof ApiResponse2) {
				RequestParams params = (RequestParams) ((ApiResponse2) msg.obj).data;	

				// A failed lookup puts focus back on the card field and drops any queued submit;
				// for every ApiResponse2 on this path cardType is then cleared.
				if ("bankCardBandQuery.app".equals(params.getRequestUri())) {
					this.bankCardEdit.requestFocus();
					pendingSubmit = false;
				}
				//出错时重置卡类型
				cardType = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 页面布局
	 */
	@Override
	public final void initLayout() {

		// instance is set before anything else so the completion screen can finish this activity;
		// onDestroy clears it only while it still points here.
		instance = this;
		Intent intent =getIntent();
		// oblige_key "1" selects the addbankcard_setpwd title; the same value is forwarded to the
		// completion screen.
		obligeKey = intent.getStringExtra("oblige_key");

		//设置标题
		if (obligeKey.equals("1")) {
			//设置标题
			titleText.setText(getResources().getString(R.string.addbankcard_setpwd));
		}else {
			//设置标题
			titleText.setText(getResources().getString(R.string.addbankcard));
			
		}
		
		contentView = View.inflate(self, R.layout.obligebankcard, null);
		//当前内容作为内容区域去填充
		contentContainer.addView(contentView);

		maskedIdEdit = (EditText) contentView.findViewById(R.id.etBankCardNo3);
		inputPanel = (LinearLayout) contentView.findViewById(R.id.npSoftInput);
		holderNameEdit = (EditText) contentView.findViewById(R.id.etBankCardNo4);
		bankCardEdit = (DivisionEditText) contentView.findViewById(R.id.etBankCardNo);		
		bankCardEdit.setOnFocusChangeListener(focusListener);

		bankInfoLayout = (LinearLayout) contentView.findViewById(R.id.llBankInfo);
		bankNameText = (TextView) contentView.findViewById(R.id.tvBankName);
		//key的提示
		bankTipText = (TextView) contentView.findViewById(R.id.tvBankName1);
		
		phoneEdit = (EditText) contentView.findViewById(R.id.tvBindMobile);
		//拿到checkbox
		agreeCheckBox = (CheckBox) contentView.findViewById(R.id.chkBankMobile);
		//将checkbox默认设置为已选中
		agreeCheckBox.setChecked(true);
		agreementText = (TextView) contentView.findViewById(R.id.oblige_read_agreement_text);
		agreementText.setOnClickListener(clickListener);
		//绑定下一步 点击事件
		nextButton = (Button) contentView.findViewById(R.id.oblige_submit_form);
		
		nextButton.setOnClickListener(clickListener);
		contentView.findViewById(R.id.oblige_tip_text);
		
	}

	/**
	 * 根据银行卡查询所属发卡行
	 */
	private void queryBankCard() {
		RequestParams params = new RequestParams();
		params.setValue("bankCardNo", this.bankCardNo);
		params.setRequestUri("bankCardBandQuery.app");
		// 发送请求
		requestClient.sendRequest(params);
	}

	/**
	 * 检查输入并提交表单
	 */
	private void checkAndSubmit() {
		// Errors on all four fields are cleared first, so only the error from this run shows.
		maskedIdEdit.setError(null);
		holderNameEdit.setError(null);
		bankCardEdit.setError(null);
		phoneEdit.setError(null);

		// Any exception during the checks is logged and the submit stops.
		try {
			View focusView = null;
			boolean cancel = false;			
			//获取持卡人的真实姓名
			this.holderName = this.holderNameEdit.getEditableText().toString().trim();			
			//银行卡号
			this.bankCardNo = this.bankCardEdit.getValue().toString();			

			//输入面板隐藏时不校验姓名
			if (this.holderName != null && !this.holderName.equals("") && CommonUtil.isValidName(this.holderName)
					|| inputPanel.getVisibility() != View.VISIBLE) {
				// Reached when the name is non-empty and passes isValidName, or whenever the input
				// panel is not visible, as initViews leaves it; && binds tighter than ||, so a
				// hidden panel skips the name check. The first failing check wins: empty number,
				// then isBankCard, then the stored mobile number.
				if (FormatUtils.isEmpty(bankCardNo)) {
					focusView = bankCardEdit;
					bankCardEdit.setError(getString(R.string.exception_bank_card_invalid));
					cancel = true;

				} else if (!CheckBankCardUtil.isBankCard(this.bankCardNo)) {
					focusView = bankCardEdit;
					bankCardEdit.setError(getString(R.string.exception_bank_card_invalid));
					cancel = true;
				} else if (!StringUtils.isMobileNO(mobilePhone)) {
					focusView = phoneEdit;
					phoneEdit.setError(getString(R.string.exception_mobile_invalid));
					cancel = true;
				} else {
					// If the bank is not shown yet or no card type is known, the submit pauses:
					// pendingSubmit is set and a lookup is sent, and its reply re-enters this
					// method.
					if (bankInfoLayout.getVisibility() == View.GONE || cardType == null) {

						// 检查银行卡的合法性
						this.bankCardNo = this.bankCardEdit.getValue().toString();
						//当银行卡号不为空时	
						if (this.bankCardNo == null || this.bankCardNo.equals("")) {
							// The field is read again here; an empty value stops without setting
							// any error.
							return;
						}

						this.pendingSubmit = true;
						// 根据银行卡卡号查询所属银行

						queryBankCard();
						return;
					}
				}
			} else {
				focusView = holderNameEdit;
				holderNameEdit.setError(getString(R.string.exception_name_invalid));
				cancel = true;
			}
			// Every path that sets cancel also sets focusView, so requestFocus always has a
			// target.
			if (cancel) {
				focusView.requestFocus();
			} else {
				if (agreeCheckBox.isChecked()) {
					try {

						// Only cardTypeCode "10" goes on to validation; any other value shows the
						// exception_bank_only_debit toast. A null cardTypeCode throws here and is
						// logged by the inner catch.
						if (!cardTypeCode.equals("10")) {
							showToast (getString(R.string.exception_bank_only_debit));

						} else if (CheckBankCardUtil.isBankCard(bankCardNo)) {

							//需要获得卡号和手机号码
							RequestParams params2 = new RequestParams();
							// The validate request carries the full stored mobile number, not the
							// masked text.
							params2.setValue("accountNo", bankCardNo);
							params2.setValue("mobilePhone", mobilePhone);
							params2.setRequestUri("bankCardValidate.app"); 
							//请求校验银行卡接口
							requestClient.sendRequest(params2);

						} 
					} catch (Exception e) {
						Logger2.logError(e);
					}
				} else {
					// With the agreement unchecked, only the bankcard_tip toast shows and nothing
					// is sent.
					showToastById(R.string.bankcard_tip);
				}
			}
		} catch (Exception e) {
			Logger2.logError(e);
		}
	}	

	@Override
	protected void onDestroy() {
		// The static reference is cleared only while it still points at this activity, so a newer
		// instance that replaced it stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
