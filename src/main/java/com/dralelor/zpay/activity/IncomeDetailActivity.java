/*
 * Shows one account transaction passed in the launching intent and asks the server for its order
 * description. initLayout inflates the detail layout into the content container and finds the text
 * views. initViews must run after it, because it fills those views from the CardInfo extra, writes
 * signed or leading-dot amounts as plain figures, maps the trade-type code to a label and sends an
 * accTradeDetailQuery request. The reply comes back through handleMessage, which writes orderDesc
 * into descText.
 */
package com.dralelor.zpay.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.ResourceUtils;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiResponse2;
import unnamed.CardInfo;
import unnamed.FormatUtils;
import unnamed.RequestParams;

/**
 * 详情
 */
public class IncomeDetailActivity extends BaseMyFunctionActivity
{
	private CardInfo detail;
	private View contentView;
	private TextView serialNoText,amountText,timeText,feeText,typeText,statusText,descText;
	private String statusLabel;
	
	/**
	 * Only what-2 replies for accTradeDetailQuery.app are used. Other requests and message types
	 * are ignored, and a reply with no data object leaves descText unchanged.
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				RequestParams requestParams = (RequestParams) ((ApiResponse2) obj).data;
				if ("accTradeDetailQuery.app".equals(requestParams.getRequestUri()))// 交易查询成功
				{
					 RequestParams reqParams = (RequestParams) requestParams.getValue("data");
					 if(reqParams != null)
					 {
						 String orderDesc = reqParams.getString("orderDesc");
						 descText.setText(orderDesc);
					 }
				}
			}
			break;
		default:
			break;
		}
			
	}
	
	@Override
	public final void initViews() // 初始化界面
	{
		detail = (CardInfo) getIntent().getSerializableExtra("incomeEntity");
		serialNoText.setText(detail.getAccountNo());
		// A phone-number field of "0" marks the entry as income (收入); any other value shows
		// expense (支出).
		typeText.setText(detail.getPhoneNo().equals("0")?"收入":"支出");
		String amountn = detail.getTitle();
        // Amounts are shown without a sign and with a leading zero. "-.5" loses the minus to
        // become ".5" and then "0.5", while "12.3" passes unchanged. replace drops every minus
        // sign, not just the first.
        if(amountn.startsWith("-")){
        	amountn = amountn.replace("-", "");
        	if(amountn.startsWith(".")){
        		amountn="0"+amountn;
        	}
        }else{
        	if(amountn.startsWith(".")){
        		amountn = "0" + amountn;
        	}
        }
		amountText.setText(String.format(self.getString(R.string.pay_money), FormatUtils.formatAmount(amountn)));
		timeText.setText(FormatUtils.formatDate(detail.getImageUrl(),"yyyy-MM-dd HH:mm:ss"));
		// The fee goes through the same sign and leading-dot clean-up as the amount before
		// formatting, so "-.05" becomes "0.05".
		String serverFee = detail.getLinkUrl();
        if(serverFee.startsWith("-")){
        	serverFee = serverFee.replace("-", "");
        	if(serverFee.startsWith(".")){
        		serverFee="0"+serverFee;
        	}
        }else{
        	if(serverFee.startsWith(".")){
        		serverFee = "0" + serverFee;
        	}
        }
		feeText.setText(String.format(ResourceUtils.get(self, R.string.pay_serviceFee), FormatUtils.formatAmount(serverFee)));
		// The remark holds a two-digit trade-type code. Each listed code maps to a fixed Chinese
		// label, and any other code, such as "99", shows 其他.
		statusLabel = detail.getRemark();
		if(statusLabel.equals("00")){
			statusLabel = "充值";
		}else if (statusLabel.equals("10")) {
			statusLabel = "账户支付";
		}else if (statusLabel.equals("20")) {
			statusLabel = "转账";
		}else if (statusLabel.equals("30")) {
			statusLabel = "退款到账户";
		}else if (statusLabel.equals("31")) {
			statusLabel = "线上退款到卡";
		}else if (statusLabel.equals("32")) {
			statusLabel = "线下退款到卡";
		}else if (statusLabel.equals("60")) {
			statusLabel = "提现";
		}else if (statusLabel.equals("70")) {
			statusLabel = "结算";
		}else if (statusLabel.equals("80")) {
			statusLabel = "缴费";
		}else if (statusLabel.equals("92")) {
			statusLabel = "充值卡充值";
		}else if (statusLabel.equals("81")) {
			statusLabel = "分润";
		}else if (statusLabel.equals("90")) {
			statusLabel = "调账";
		}else if (statusLabel.equals("91")) {
			statusLabel = "为预付卡充值";
		}else {
			statusLabel = "其他";
		}
		statusText.setText(statusLabel);
		
		// The query sends the raw remark code, not the label built above, so the server gets "60"
		// rather than 提现.
		RequestParams reqParams = new RequestParams();// submit复合参数
		reqParams.setBsCode("accTradeDetailQuery");
		reqParams.put("tradeSerialNo", detail.getAccountNo());
		reqParams.put("trsType", detail.getRemark());
		reqParams.setRequestUri("accTradeDetailQuery.app");
		requestSender.sendRequest(reqParams);// 提交请求交易
	}

	@Override
	public final void initLayout()// 初始化布局
	{
		titleText.setText(ResourceUtils.get(self, R.string.pay_detailInfo));
		contentView = View.inflate(self, R.layout.activity_income_detail, null);
		contentContainer.addView(contentView);
		
		// These lookups must happen before initViews, which writes to every one of these views.
		serialNoText = (TextView) contentView.findViewById(R.id.serialNoText);
		typeText = (TextView) contentView.findViewById(R.id.typeText);
		statusText = (TextView) contentView.findViewById(R.id.statusText);
		amountText = (TextView) contentView.findViewById(R.id.amountText);
		timeText = (TextView) contentView.findViewById(R.id.timeText);
		feeText = (TextView) contentView.findViewById(R.id.feeText);
		descText = (TextView) contentView.findViewById(R.id.descText);
	}
}
