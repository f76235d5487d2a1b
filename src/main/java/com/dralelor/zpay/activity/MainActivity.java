/*
 * Main screen with a left navigation drawer and a card pager. onCreate places both fragments under
 * fixed tags, and the getters find them again by those tags. A pay-password status reply of 0 or 1
 * is saved and triggers a sub-merchant query, whose reply sets hasActiveEnter when any entry has
 * status 1. The loading indicator is dismissed only for replies that ask to show their result. A
 * back press is first offered to whichever fragment is visible, then needs a second press within
 * one second to exit the app.
 */
package com.dralelor.zpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.ApiResponse2;
import unnamed.BaseTitleView;
import unnamed.CardPagerFragment;
import unnamed.Logger2;
import unnamed.NavigationDrawerFragment;
import unnamed.RequestParams;
import unnamed.ToastUtil;

/**
 * 主界面:左导航,右内容
 */
public class MainActivity extends BaseNetActivity 
{
	public DrawerLayout drawerLayout;
	private long lastBackTime = 0;
	/**
	 * Only ever set to true in this class and never cleared, so one active entry seen in any reply
	 * keeps it true.
	 */
	private boolean hasActiveEnter = false;

	//根据标签获得左导航视图
	private NavigationDrawerFragment getLeftMenu()
	{
		return (NavigationDrawerFragment)getSupportFragmentManager().findFragmentByTag("TAG_LEFT_MENU");
	}
	
	//根据标签获得内容viewpager视图
	public final CardPagerFragment getContentFragment() 
	{
		return (CardPagerFragment)getSupportFragmentManager().findFragmentByTag("TAG_CONTENT");
	}
	
	/**
	 * Refreshes the left-menu item at index 2 and jumps the pager straight to page index 2 without
	 * animation.
	 */
	public final void selectTab(int tab) {
		((BaseTitleView)getLeftMenu().menuItems.get(2)).setupViews();//需要刷新
		getContentFragment().pager.setCurrentItem(2, false);
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2)
			{			
				ApiResponse2 response = (ApiResponse2) obj;
				
				// Any server message is toasted before the reply is handled by URI.
				if(response.message != null) progressHelper.showToast(response.message);
				RequestParams requestParams = (RequestParams) response.data;
				if(requestParams != null && "custEnterQuery.app".equals(requestParams.getRequestUri()))// 子商户信息查询
				{
					RequestParams reqParams = (RequestParams) requestParams.getValue("data");
					if(reqParams != null)
					{
						List<RequestParams> enterList = (List<RequestParams>) reqParams.getValue("enters");
						// Stops at the first entry whose status is "1"; an empty list leaves the
						// flag unchanged.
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
							if("0".equals(payPwdStatus) || "1".equals(payPwdStatus))
							{
								CommonUtil.savePayPwdStatus(payPwdStatus);// 保存支付密码状态
								// The follow-up query is enabled and marked to show its result, so
								// its reply reaches the dismissLoading call below.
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
				// This break leaves the switch and skips dismissLoading for replies that are
				// disabled, or enabled without showResult. A null requestParams or a message
				// object that is not an ApiResponse2 still dismisses the indicator.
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
			// Only a RESULT_OK result with extras forwards the sdkpayresult string to the content
			// fragment. Code 0 and any other code do nothing.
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
		// Called before super.onCreate and setContentView, because a window feature must be
		// requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout)findViewById(R.id.drawerLayout);//抽屉布局
		
		//替换左导航和内容视图
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayout, new CardPagerFragment(), "TAG_CONTENT");//内容viewpager
		transaction.replace(R.id.leftMenu, new NavigationDrawerFragment(), "TAG_LEFT_MENU");//左导航
		transaction.commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.e(this.getClass().getSimpleName(), "!mDrawerLayout.isDrawerOpen(Gravity.LEFT)====="+ !drawerLayout.isDrawerOpen(Gravity.LEFT));
			if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
				// Back is swallowed while the content fragment reports that it needs a lazy load.
				if (getContentFragment().needsLazyLoad()) return true;
				
				long time = event.getEventTime();
				// With presses at 5000 and 5600 ms, the gap of 600 is not over 1000, so the app
				// exits. A gap of 1200 instead shows the warning again and restarts the window
				// from the new time.
				if (time - lastBackTime > 1000) {
					lastBackTime = time;
					ToastUtil.showToast(this, R.string.exit_warn, 3000);
					return true;
				} else {
					ActivityStack stack = ActivityStack.getInstance();
					getApplication();
					stack.exit();
				}
			} else {
				// With the drawer open, back goes to super unless the left menu swallows it.
				if (getLeftMenu().needsLazyLoad()) return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
