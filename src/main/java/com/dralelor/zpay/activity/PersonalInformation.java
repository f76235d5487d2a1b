/*
 * Shows the logged-in user's profile and uploads a new avatar. initViews fills the text fields
 * from the cached login user and closes the screen when there is none. An image picked under
 * request code 1 is sent as fileUpload.app. The reply's filePath gets a timestamp query, is stored
 * on the login user and in the "mobile;path" cache that the pay login screen reads, and is then
 * displayed, while a custInfoQuery.app reply refreshes the text fields.
 */
package com.dralelor.zpay.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qrcode.scan.R;
import com.qrcode.scan.CommonUtil;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.talletia.utils.str.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiResponse2;
import unnamed.AppPrefs;
import unnamed.PersonalInfoClickListener;
import unnamed.RequestParams;
import unnamed.UserProfile;

public class PersonalInformation extends BaseMyFunctionActivity{

	private ImageView headImage;
	private TextView nickNameText;
	private TextView phoneText;
	private TextView accountText;
	private RelativeLayout headImageLayout;
	
	@Override
	public final void initViews() {
		this.titleText.setText(this.getResources().getString(R.string.personal_info_header));
		UserProfile info = CommonUtil.getLoginUser();
		if (info==null){
			this.finish();
		}else {
			// phoneText shows the cert number rather than the phone, and each value falls back to
			// not_set when absent.
			this.accountText.setText(CommonUtil.maskText(info.getMobileNo(), 3, 6));
			if(info.getCertNo() == null) {
				this.phoneText.setText(R.string.not_set);
			}else{
				this.phoneText.setText(StringUtils.numberHide(info.getCertNo(), 1));
			}
			// An empty real name counts as unset here, while the reply handler checks only for
			// null.
			if(TextUtils.isEmpty(info.getRealName())){
				this.nickNameText.setText(R.string.not_set);
			}else {
				this.nickNameText.setText(CommonUtil.maskText(info.getRealName(),0,0));
			}
			// The avatar row becomes clickable only when a user is logged in.
			this.headImageLayout.setOnClickListener(new PersonalInfoClickListener(this));
			if(!StringUtils.isEmpty(CommonUtil.getAvatarUrl())){
				this.apiClient.displayImage(this.headImage,CommonUtil.getAvatarUrl());
			}
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			Object obj = msg.obj;
			if(obj instanceof ApiResponse2) {
				RequestParams reqParams = (RequestParams) ((ApiResponse2) obj).data;
				String callFuncName = reqParams.getRequestUri();
				if ("custInfoQuery.app".equals(callFuncName)) {
					Object repParams = reqParams.getValue("data");
					UserProfile info = CommonUtil.getLoginUser();
					this.accountText.setText(CommonUtil.maskText(info.getMobileNo(), 3, 6));
					if (info.getCertNo() == null) {
						this.phoneText.setText(R.string.not_set);
					} else {
						this.phoneText.setText(StringUtils.numberHide(info.getCertNo(), 1));
					}
					if (info.getRealName() == null) {
						this.nickNameText.setText(R.string.not_set);
					} else {
						this.nickNameText.setText(CommonUtil.maskText(info.getRealName(), 0, 0));
					}
				} else if ("fileUpload.app".equals(callFuncName)) {
					RequestParams retParams = (RequestParams) reqParams.getValue("data");
					String filePath = retParams.getString("filePath");
					// Appends the current time in milliseconds, so each upload gives a different
					// URL even for the same path, e.g. "a.jpg" becomes "a.jpg?<millis>".
					filePath += "?" + System.currentTimeMillis();
					UserProfile info = CommonUtil.getLoginUser();
					if (info != null) {
						info.setAvatarUrl(filePath);
						AppPrefs.put2("login_info", info);
						// Written as the mobile number, ';', then the path, the format split by
						// the pay login screen.
						AppPrefs.put2("cache_app_user_headimg", info.getMobileNo() + ";" + filePath);
					}
					this.apiClient.displayImage(this.headImage, filePath);
				}
			}
			break;
		}
	}
	
	@Override
	public final void initLayout() {

		View view = View.inflate(self, R.layout.activity_personal_information, null);
		this.headImage = (ImageView) view.findViewById(R.id.personal_image);
		this.nickNameText = (TextView) view.findViewById(R.id.person_nickname);
		this.phoneText = (TextView) view.findViewById(R.id.phone_text);
		this.accountText = (TextView) view.findViewById(R.id.account_text);
		this.headImageLayout = (RelativeLayout) view.findViewById(R.id.personal_image_layout);
		this.contentContainer.addView(view);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled. The picked image arrives as a Uri under the "result"
		// extra and is uploaded as a one-element file list with fileType "1".
		if (resultCode == RESULT_OK){
			switch (requestCode) {
				case 1:
					Uri headImageUri = data.getParcelableExtra("result");
					if (headImageUri!=null) {
						RequestParams params = new RequestParams();
						params.setEnabled(true);
						params.setSubmitted(true);
						List<String> files = new ArrayList<String>();
						files.add(headImageUri.toString());
						params.setValue("fileType","1");
						params.setValue("UPLOAD_FILES_KEY", files);
						params.setRequestUri("fileUpload.app");
						this.apiClient.sendRequest(params);
					}
					break;
			}
		}
	}
}
