/*
 * Shows the user's real-name verification grade and the enters whose status is 1, and launches the
 * next verification screen. onResume sends two queries, getPerCstAuthInfo.app and
 * custEnterQuery.app, and handleMessage routes each reply by its request URI. The auth reply sets
 * verified and saves the card and phone details. updateGrade and resolveTargetClass then may clear
 * verified, and resolveTargetClass picks the screen class from verifyActivityMap. verify_onClick
 * opens that class only while verified is still true, and passes the saved details along.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dralelor.zpay.R;
import com.dralelor.zpay.base.BaseMyFunctionActivity;

import java.util.HashMap;
import java.util.List;

import unnamed.ApiResponse2;
import unnamed.RequestParams;

public class AllVerifiedActivity extends BaseMyFunctionActivity{
	private TextView tv_grade;
	private TextView enterStatusView;
	private TextView enterNameView;
	
	private List enters;
	private String mobileNo = "";
	private String currentEnterName;
	
	private String bankCardNo,bankName;
	
	/**
	 * Maps an authStep string from the server to the verification screen that follows; several
	 * steps share VerifyActivity5, and any step not listed yields no screen.
	 */
	private static HashMap verifyActivityMap = new HashMap();
	static{
		verifyActivityMap.put("0_0_0", VerifyActivity1.class);
		verifyActivityMap.put("1_1_1", VerifyActivity2.class);
		verifyActivityMap.put("2_1_1", VerifyActivity3.class);
		verifyActivityMap.put("2_1_2", VerifyActivity5.class);
		verifyActivityMap.put("2_2_1", VerifyActivity4.class);
		verifyActivityMap.put("2_2_2", VerifyActivity5.class);
		verifyActivityMap.put("3_1_1", VerifyActivity5.class);
		verifyActivityMap.put("3_1_2", VerifyActivity5.class);
		String[] gradeNames = {"未完成", "弱", "中", "强", "已认证", "获取失败"};
	}
	private Class targetClass;

	/**
	 * Set true when an auth reply arrives and cleared by any failed check, so it guards
	 * verify_onClick against a missing or invalid reply.
	 */
	private boolean verified = false;
	
	private void setStatusIcon(TextView statusView, boolean validFlag){
		Drawable resoucesResource = getResources().getDrawable(validFlag? R.drawable.user_vaild:R.drawable.user_unvaild);
		resoucesResource.setBounds(0, 0, 
				resoucesResource.getMinimumWidth(), resoucesResource.getMinimumHeight());
		statusView.setCompoundDrawables(resoucesResource, null, null, null);
	}
	
	/**
	 * HashMap.get returns null for an unknown step, so an unlisted authStep such as 9_9_9 leaves
	 * targetClass null and verified false.
	 */
	private void resolveTargetClass(String authStep){
		try{
			targetClass = (Class)verifyActivityMap.get(authStep);
		}catch (Exception e) {
			verified = false;
			e.printStackTrace();
		}
		if(targetClass==null){
			verified = false;
		}
	}

	
	private void updateGrade(String grade){
		// Starts at 5 so that an unparsable or null grade falls outside 0 to 4; with grade abc the
		// icon shows invalid and verified is cleared.
		int authGrade = 5;
		try{
			authGrade = Integer.parseInt(grade);
		}catch (NumberFormatException e) {
			verified = false;
			e.printStackTrace();
		}
		// Grades 2, 3 and 4 show the valid icon; 0 and 1 are accepted but show the invalid one.
		if(authGrade==2 || authGrade==3 || authGrade==4){
			setStatusIcon(tv_grade, true);
		}else{
			setStatusIcon(tv_grade, false);
		}
		if(authGrade>4 || authGrade<0){
			verified = false;
		}
	}

	@Override
	public final void initViews() {
		titleText.setText(getResources().getString(R.string.mine_realname_verify));
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Object rpcObj = msg.obj;
			if(rpcObj instanceof ApiResponse2){
				ApiResponse2 response2 = (ApiResponse2) rpcObj;
				RequestParams reqParams = (RequestParams)response2.data;
				if ("getPerCstAuthInfo.app".equals(reqParams.getRequestUri())) {
					RequestParams param = (RequestParams)reqParams.getValue("data");
					
					if(param!= null){
						// Set before the checks, so updateGrade and resolveTargetClass can only
						// clear it; for example, authGrade 3 with authStep 2_1_2 keeps it true and
						// targets VerifyActivity5.
						verified = true;
						String authGrade= param.getString("authGrade");
						String authStep= param.getString("authStep");
						bankCardNo = param.getString("bankCardNo");
						bankName = param.getString("bankName");
						mobileNo = param.getString("mobileNo");
						
						updateGrade(authGrade);
						resolveTargetClass(authStep);
						
					}
				}else if("custEnterQuery.app".equals(reqParams.getRequestUri())){
					RequestParams param = (RequestParams)reqParams.getValue("data");
					if(param!=null && param.getValue("enters") instanceof List){
						enters = (List)param.getValue("enters");
						if(enters!=null){
							// Joins the entername of each entry whose status is 1 with the 、
							// separator, so two active entries A and B give A、B; currentEnterName
							// ends up as the last active one.
							StringBuilder builder = new StringBuilder();
							for(int i=0; i< enters.size();i++){
								RequestParams param1 = (RequestParams)enters.get(i);
								String status = param1.getString("status");
								if(status.equals("1")){
									currentEnterName = ((RequestParams)enters.get(i)).getString("entername");
									String entername=currentEnterName;
								
									if(builder.length() == 0){
										builder.append(entername);
									}else{
										builder.append("、"+entername);
									}
								}
									
							}
							// With no active entry, the status icon turns invalid and the name
							// view falls back to the add prompt string.
							if(builder.length() != 0) {
								setStatusIcon(enterStatusView, true);
								enterNameView.setText(builder.toString());
							}
							else {
								setStatusIcon(enterStatusView, false);
								enterNameView.setText(R.string.person_wallet_add);
							}
						}
					}
				}
			}
			break;
		}
	}

	
	@Override
	public final void initLayout() {
		View contentView = View.inflate(self,R.layout.activity_all_verified,null);
		tv_grade = (TextView) contentView.findViewById(R.id.tv_grade);
		contentView.findViewById(R.id.et_bank_card);
		enterStatusView = (TextView) contentView.findViewById(R.id.enter_view);
		enterNameView = (TextView) contentView.findViewById(R.id.nameview);
		contentContainer.addView(contentView);
	}
	
	public void group_onClick(View view) {
		startActivity(new Intent(self,GroupListActivity.class));
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		
		// Both queries go out on every resume, so returning from a verification screen refreshes
		// the grade and the entries.
		RequestParams requestParams = new RequestParams();
		requestParams.setRequestUri("getPerCstAuthInfo.app");
		client.sendRequest(requestParams);
		
		RequestParams requestParams1 = new RequestParams();
		requestParams1.setRequestUri("custEnterQuery.app");
		client.sendRequest(requestParams1);
		
	}

	public void verify_onClick(View v) {
		if (verified) {
			// targetClass is non-null here because resolveTargetClass clears verified whenever the
			// lookup fails.
			Intent intent = new Intent(self, targetClass);
			intent.putExtra("mobileNo", mobileNo)
			.putExtra("bankCardNo", bankCardNo)
			.putExtra("bankName", bankName)
			.putExtra("isSendSms", true)
			;
			startActivity(intent);
		} else {
			showToast("获取实名认证失败,请重试");
		}
	}

	
}
