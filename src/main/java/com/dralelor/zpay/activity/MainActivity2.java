/*
 * Main screen hosting a single tab pager fragment, which onCreate adds under a fixed tag and
 * getContentFragment finds again. handleMessage saves a pay-password status of 0 or 1 and follows
 * it with a sub-merchant query, whose reply sets hasActiveEnter when any entry has status 1. The
 * loading indicator is dismissed unless the reply is disabled or hides its result. Back needs two
 * presses within one second to exit the app.
 */
package com.dralelor.zpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.ApiResponse2;
import unnamed.Logger2;
import unnamed.RequestParams;
import unnamed.TabPagerFragment;
import unnamed.ToastUtil;

/**
 * 主界面
 */
public class MainActivity2 extends BaseNetActivity {
	private long lastBackTime = 0;
	/**
	 * Only ever set to true here, so it stays true once any active entry has been seen.
	 */
	private boolean hasActiveEnter = false;

	//根据标签获得内容viewpager视图
	public final TabPagerFragment getContentFragment() {
		return (TabPagerFragment)getSupportFragmentManager().findFragmentByTag("TAG_CONTENT");
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2)
			{			
				ApiResponse2 response = (ApiResponse2) obj;
				
				// Any server message is toasted first, whichever request it answers.
				if(response.message != null) progressHelper.showToast(response.message);
				RequestParams requestParams = (RequestParams) response.data;
				if(requestParams != null && "custEnterQuery.app".equals(requestParams.getRequestUri()))// 子商户信息查询
				{
					RequestParams reqParams = (RequestParams) requestParams.getValue("data");
					if(reqParams != null)
					{
						List<RequestParams> enterList = (List<RequestParams>) reqParams.getValue("enters");
						// Scans until the first entry with status "1"; an empty list leaves the
						// flag as it was.
						for(int i=0;i<enterList.size();i++)
						{
							String enterName = enterList.get(i).getString("entername");
							String entreNo = enterList.get(i).getString("enterno");
							if(enterList.get(i).getString("status").equals("1"))
							{
								hasActiveEnter = true;
								break;
							}
						}
						if(!hasActiveEnter)
						{
						}
					}
				}
				else if(requestParams != null && "payPwdStatusQuery.app".equals(requestParams.getRequestUri()))//支付密码状态查询
				{
					try
					{
						RequestParams reqParams = (RequestParams) requestParams.getValue("data");
						if(reqParams != null)
						{
							String payPwdStatus = reqParams.getString("payPwdStatus");
							// Any other status value, including null, is neither saved nor
							// followed by a query.
							if("0".equals(payPwdStatus) || "1".equals(payPwdStatus))
							{
								CommonUtil.savePayPwdStatus(payPwdStatus);// 保存支付密码状态
								// Enabled with showResult set, so this query's reply reaches
								// dismissLoading.
								RequestParams reqParams3 = new RequestParams();// submit复合参数
								reqParams3.setEnabled(true);
								reqParams3.setSubmitted(false);
								reqParams3.setShowResult(true);
								reqParams3.setRequestUri("custEnterQuery.app");
								requestSender.sendRequest(reqParams3);// 提交请求交易
							}
						}
					}
					catch(Exception e) 
					{
						Logger2.logError(e);
					}
				}
				// Breaking here leaves the switch and keeps the loading indicator up. Replies with
				// null params and message objects that are not ApiResponse2 fall through and
				// dismiss it.
				if((requestParams != null && !requestParams.isEnabled()) || (requestParams != null && requestParams.isEnabled() && !requestParams.isShowResult())) break;
			}
			if (progressHelper != null) progressHelper.dismissLoading();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		switch (requestCode) {
		case 0:
			break;
		case 1000:
		{
			// Code 1000 forwards the sdkpayresult string to the tab fragment only on RESULT_OK
			// with extras; code 0 does nothing.
			if (intent != null && intent.getExtras() != null && resultCode == Activity.RESULT_OK) 
			{
				String result = intent.getStringExtra("sdkpayresult");
				getContentFragment().dispatchInput(result);
			}
			break;
		}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Must come before any content is set, because window features cannot be requested
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_content);

		//替换内容视图
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayout, new TabPagerFragment(), "TAG_CONTENT");//内容tab
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				long time = event.getEventTime();
				// A second back press within 1000 ms exits. Presses at 2000 and 2800 ms exit the
				// app, while presses at 2000 and 3100 ms show the warning again and reset the time
				// to 3100. The exiting press still falls through to super.onKeyDown.
				if (time - lastBackTime > 1000) {
					lastBackTime = time;
					ToastUtil.showToast(this, R.string.exit_warn, 3000);
					return true;
				} else {
					ActivityStack stack = ActivityStack.getInstance();
					getApplication();
					stack.exit();
				}
			}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
