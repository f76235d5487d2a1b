/*
 * Builds the "more" screen inside the base activity's content container and routes each row either
 * to another screen or to a server request. The version check and logout both go through
 * apiClient. Their replies come back to handleMessage under what == 2 and are told apart by
 * request URI. A successful logout shows a toast and opens the login screen. A version reply
 * either reports that the app is current or opens an update dialog. The static logout method sends
 * logout.app through the given activity's apiClient.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import unnamed.ApiResponse2;
import unnamed.DismissDialogClickListener;
import unnamed.Logger2;
import unnamed.MoreUpdateClickListener;
import unnamed.PhoneUtil;
import unnamed.RequestParams;
import unnamed.ToastDialog;
import unnamed.ToastUtil;
import unnamed.UpdateServiceClickListener;

public class MoreActivity extends BaseMyFunctionActivity implements View.OnClickListener{

	private Button logoutButton;
	
	private View moreView;
	
	@Override
	public void initViews(){
		titleText.setText(getResources().getString(R.string.more_main));
	}
	
	@Override
	public void initLayout(){
		// Inflated with no parent and attached to contentContainer at the end of this method, so
		// every lookup below searches only this view tree.
		moreView = View.inflate(self, R.layout.activity_more,null);
		moreView.findViewById(R.id.version_update).setOnClickListener(this);
		moreView.findViewById(R.id.about_us).setOnClickListener(this);
		moreView.findViewById(R.id.suggestion).setOnClickListener(this);
		moreView.findViewById(R.id.help_center).setOnClickListener(this);
		
		logoutButton = (Button) moreView.findViewById(R.id.logout_button);
		logoutButton.setOnClickListener(this);
		// The logout button shows only while CommonUtil.getLoginUser() is non-null. onResume repeats
		// this check, so the button follows a login or logout done on another screen.
		if (CommonUtil.getLoginUser() != null) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		
		// 当前版本号
		String currentVersion = PhoneUtil.getVersionName();
		((TextView) moreView.findViewById(R.id.current_version)).setText("v" + currentVersion);

		contentContainer.addView(moreView);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		// This only sends the request; whether to update is decided when the checkUpdate.app reply
		// arrives in handleMessage.
		case R.id.version_update:
			RequestParams rp = new RequestParams();
			rp.setRequestUri("checkUpdate.app");
			apiClient.sendRequest(rp);
			break;
	
		case R.id.suggestion:
			startActivity(new Intent(this,FeedBackActivity.class));
			break;
		case R.id.about_us:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
			
		case R.id.help_center:
			Intent intent = new Intent(this, AgreementActivity.class);
			intent.putExtra("web_title", getString(R.string.more_help));
			intent.putExtra("load_local_url", "file:///android_asset/html/help/index.html");
			startActivity(intent);
			break;
			
		case R.id.logout_button:
			// Logout is not sent here: the dialog only asks for confirmation and hands this
			// activity to MoreUpdateClickListener, with no second listener.
			ToastDialog.show(MoreActivity.this, false, getResources().getString(R.string.is_exit),
					new MoreUpdateClickListener(this), null).show();
			break;
		}
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 2:
		{
			Object obj = msg.obj;
			if (obj instanceof ApiResponse2) {
				RequestParams rp = (RequestParams) ((ApiResponse2) obj).data;
				if ("logout.app".equals(rp.getRequestUri())) {
					try {
										
						// A missing success value throws inside this try and ends as the
						// network-error toast, and any value other than "true" does nothing. On
						// success this activity is not finished, so it stays under the login
						// screen.
						if (rp.getString("success").equals("true")) {

							showToastById(R.string.login_exit_success);

							Intent loginAct = new Intent(this, UserLoginActivity.class);
							startActivity(loginAct);
						}

					} catch (Exception e) {
						showToastById(R.string.net_error_try_other);
						Logger2.logError(e);
					}
				}else if("checkUpdate.app".equals(rp.getRequestUri())){
					// This branch has no try, so a missing data object is handled only by the
					// explicit null check below.
					RequestParams data = (RequestParams) rp.getValue("data");
					if (data == null) {
						showToastById(R.string.net_error_try_other);
						return;
					}
					final String currentVersion = data.getString("currentVersion");  // 版本号
					final String downUrl = data.getString("downUrl");   //下载链接
					final String updateContent = data.getString("updateContent");  // 升级内容
					data.getString("forcedUpdate");  //是否强制更新
					
					// Versions are compared as exact strings: a server value "1.2.0" against a
					// local "1.2" opens the update dialog, while an empty server value counts as
					// up to date.
					if (TextUtils.isEmpty(currentVersion) || currentVersion.equals(PhoneUtil.getVersionName())) {
						ToastUtil.showToast(this, this.getString(R.string.more_about_his),3000);
					} else {
						// The server text carries literal backslash-n pairs, which are turned into
						// real line breaks before display.
						ToastDialog.show(this, false, this.getString(R.string.more_about_no_update,
								currentVersion, updateContent.replace("\\n","\n")), new UpdateServiceClickListener(this, currentVersion, downUrl),
								new DismissDialogClickListener(this)).show();
					}					
				}
			}

		}

			break;

		}
	}

	/**
	 * The reply reaches handleMessage case 2 under logout.app.
	 */
	public static void logout(MoreActivity frag){
		RequestParams rq = new RequestParams();
		rq.setRequestUri("logout.app");
		frag.apiClient.sendRequest(rq);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (CommonUtil.getLoginUser() != null) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
	}
	
	
}
