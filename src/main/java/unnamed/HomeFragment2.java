/*
 * The account home view. It shows the logged-in user's masked bank account, masked mobile number
 * and avatar, plus a balance and a bound-card count fetched over the network. setupViews binds the
 * views, then fills the local user data and sends the balance query; onResumeView repeats both.
 * Responses arrive in handleMessage as what 2 and are told apart by request URI. Each balance
 * response starts the bank-card list request, whose response sets the count. Most entry taps run
 * their action through BaseNetActivity.queryUserInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.activity.BillActivity;
import com.dralelor.zpay.activity.MainActivity;
import com.dralelor.zpay.activity.PersonalInformation;

import java.util.List;

public final class HomeFragment2 extends BaseTitleView implements View.OnClickListener{
	private RelativeLayout personalInfoEntry;
	private TextView accountNoText;
	/**
	 * Filled only from the accBalQuery.app response, formatted through template_balance.
	 */
	private TextView balanceText;//账户余额
	/**
	 * Despite its name, it holds the masked mobile number computed in queryBalance.
	 */
	private String balanceString;
	private TextView bankAccountCountText;//绑定的银行卡数量
	private RelativeLayout rechargeEntry;//充值
	private RelativeLayout cashEntry;//提现
	private RelativeLayout transferEntry;
	private RelativeLayout cardEntry;//绑定卡管理
	private RelativeLayout billEntry;
	/**
	 * Bound to balance_prepayment_tv, but filled with the masked mobile number in both
	 * refreshCardInfo and queryBalance.
	 */
	private TextView maskedBalanceText;
	/**
	 * Used after each balance response to request the bank card list; handleMessage counts cards
	 * from the bankAccListQuery.app response.
	 */
	private BankCardCache loader = new BankCardCache();
	private ImageView avatar;
	private View rootView2;

	public HomeFragment2(Activity activity) {
		super(activity);
	}
	
	/**
	 * Rereads the logged-in user on each call. An empty bank account shows the unbound-card hint
	 * instead of a masked number, and the avatar is loaded only when its URL is not blank.
	 */
	private void refreshCardInfo() {
		UserProfile bankCard = CommonUtil.getLoginUser();
		if (TextUtils.isEmpty(bankCard.getBankAccount())) {
			accountNoText.setText(R.string.home_unbind_card_tips);
		} else {  
			accountNoText.setText(CommonUtil.maskText(bankCard.getBankAccount(), 0, 0));
		}
		maskedBalanceText.setText(CommonUtil.maskText(bankCard.getMobileNo(), 3, 6));
		
		if (!UserInfoParser.isBlank(CommonUtil.getAvatarUrl())) {
			helper.displayImage(avatar, CommonUtil.getAvatarUrl());
		}
	}
	
	/**
	 * Shows the masked mobile number at once, then sends accBalQuery.app through helper; the
	 * balance is filled later when handleMessage, case 2, sees that request URI.
	 */
	private void queryBalance() {
		balanceString = CommonUtil.maskText(CommonUtil.getLoginUser().getMobileNo(), 3, 6);
		maskedBalanceText.setText(balanceString);
		RequestParams params = new RequestParams();
		params.setEnabled(true);
		params.setSubmitted(true);
		params.setRequestUri("accBalQuery.app");
		helper.sendRequest(params);
	}

	@Override
	protected final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 2:
			ApiResponse2 result = (ApiResponse2) message.obj;
			
			RequestParams params = (RequestParams) result.data;
			if (params == null) {
				return;
			}
			
			if ("accBalQuery.app".equals(params.getRequestUri())) {
				try {
					// The balance sits one level down, under data; a missing data entry or balance
					// key leaves the balance text unchanged.
					params = (RequestParams) params.getValue("data");
					if (params != null && params.containsKey("balance")) {
						String balances = params.getString("balance");
						if (balanceText != null) {
							balanceText.setText(String.format(activity.getString(R.string.template_balance), FormatUtils.formatAmount(balances)));
						}
					}
				} catch (Exception e) {
					showToast(R.string.api_return_error);
					Logger2.logError(e);
				}
				
				// Chains the card count after the balance, even when the balance could not be
				// parsed.
				loader.requestBankCards(helper, false);
				
			} else if ("bankAccListQuery.app".equals(params.getRequestUri())) {
				// A missing bankAccList gives a null list, which is shown as a count of 0.
				List<?> bankCards = (List<?>) ((RequestParams) params.get("data")).getValue("bankAccList");
				int count = 0;
				if (bankCards != null) {
					count = bankCards.size();
				}
				
				if (bankAccountCountText != null) {
					bankAccountCountText.setText(String.format(activity
							.getString(R.string.template_bank_account_count),
							count));
				}
			}
			break;
		}
	}

	@Override
	public final void setupViews() {
		rootView2 = View.inflate(activity, R.layout.home_view2, null);
		contentContainer.addView(rootView2);
		
		personalInfoEntry = ((RelativeLayout) rootView2.findViewById(R.id.personal_info_entry));
		
		avatar = (ImageView) rootView2.findViewById(R.id.avatar);
		maskedBalanceText = ((TextView) rootView2.findViewById(R.id.balance_prepayment_tv));
		accountNoText = ((TextView) rootView2.findViewById(R.id.bank_account_tv));
		bankAccountCountText = ((TextView) rootView2.findViewById(R.id.bank_account_count_tv));
		
		balanceText = ((TextView) rootView2.findViewById(R.id.balance_text));
		rechargeEntry = ((RelativeLayout) rootView2.findViewById(R.id.recharge_entry));
		cashEntry = ((RelativeLayout) rootView2.findViewById(R.id.cash_entry));
		transferEntry = ((RelativeLayout) rootView2.findViewById(R.id.transfer_entry));
		cardEntry = ((RelativeLayout) rootView2.findViewById(R.id.card_entry));
		billEntry = ((RelativeLayout) rootView2.findViewById(R.id.bill_entry));
		
		rechargeEntry.setOnClickListener(this);
		cashEntry.setOnClickListener(this);
		transferEntry.setOnClickListener(this);
		cardEntry.setOnClickListener(this);
		personalInfoEntry.setOnClickListener(this);
		billEntry.setOnClickListener(this);
		rootView2.findViewById(R.id.set_balance_hidden_btn).setOnClickListener(this);
		
		refreshCardInfo();
		queryBalance();
	}

	@Override
	public final void onResumeView() {
		super.onResumeView();
		refreshCardInfo();
		queryBalance();
	}

	@Override
	public final boolean isBlocking() {
		openHomeTab();
		return true;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_entry://账户充值
			if(activity != null && activity instanceof BaseNetActivity){
				BaseNetActivity btact = (BaseNetActivity)activity;
				btact.queryUserInfo(new RechargeTask(this));
			}
			break;
		case R.id.cash_entry://账户提现
			if(activity != null && activity instanceof BaseNetActivity){
				BaseNetActivity btact = (BaseNetActivity)activity;
				btact.queryUserInfo(new WithdrawAction(this));
			}
			break;
		case R.id.transfer_entry://转账
			if(activity != null && activity instanceof BaseNetActivity){
				BaseNetActivity btact = (BaseNetActivity)activity;
				btact.queryUserInfo(new TransferAction(this));
			}
			break;	
		case R.id.card_entry://绑定卡管理
			if(activity != null && activity instanceof BaseNetActivity){
				BaseNetActivity btact = (BaseNetActivity)activity;
				btact.queryUserInfo(new BankCardListAction(this));
			}
			break;
		case R.id.personal_info_entry://个人信息
			activity.startActivity(new Intent(activity ,PersonalInformation.class));
			break;
		case R.id.bill_entry://我的账单
			activity.startActivity(new Intent(activity ,BillActivity.class));
			break;
		case R.id.set_balance_hidden_btn:
			// The hidden-balance button needs a host that is both a MainActivity and a
			// BaseNetActivity.
			if(activity instanceof MainActivity && activity instanceof BaseNetActivity){
				BaseNetActivity btact = (BaseNetActivity)activity;
				btact.queryUserInfo(new SwitchToTabAction(this));
			}
		default:
			break;
		}
	}
}
