/*
 * Shared base for function screens with a title bar and a content area. onCreate loads the
 * logged-in user, inflates the base layout, binds the title bar views and calls initLayout, then
 * initViews. handleMessage drives an update check: a what=3 response with code JAPPSY01 calls
 * checkUpdate. The checkUpdate.app reply is handled under what=2, which stores the version fields
 * and shows an update dialog when the server version differs from the local one. Static accessors
 * expose the stored version, download URL and callback to outside listener classes, and static
 * helpers send a getRandomKey.app request and set up a password field.
 */
package com.dralelor.zpay.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.qrcode.scan.R;
import unnamed.PhoneUtil;
import com.qrcode.scan.CommonUtil;
import com.dralelor.net.base.BaseNetActivity;

import unnamed.ActionClickListener;
import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.RequestParams;
import unnamed.Resettable;
import unnamed.ToastDialog;
import unnamed.UpdateCancelClickListener;
import unnamed.UpdateConfirmClickListener;
import unnamed.UserProfile;

public abstract class BaseMyFunctionActivity extends BaseNetActivity {
	/**
	 * 子类根据需要实现初使化
	 */
	public abstract void initViews(); 
	
	/**
	 * 关闭当前视图
	 */
	public void closeActivity(){
		finish();
	}
	
	/**
	 * Lets outside listener classes read private update state; latestVersion stays null until a
	 * checkUpdate.app reply with data arrives.
	 */
	public static String getLatestVersion(BaseMyFunctionActivity self){
		return self.latestVersion;
	}
	
	/**
	 * Only filled when the server version differs from the package versionName, so it can stay
	 * null after a reply.
	 */
	public static String getDownloadUrl(BaseMyFunctionActivity self){
		return self.downloadUrl;
	}
	
	public static Resettable getContainer(BaseMyFunctionActivity self){
		return self.callback;
	}
	
	/**
	 * Sends a bare getRandomKey.app request on whichever client is passed in; the reply goes to
	 * that client's own handler.
	 */
	public static void requestRandomKey(ApiClient client){
		RequestParams params = new RequestParams();
		params.setRequestUri("getRandomKey.app");
		client.sendRequest(params);
	}
	/**
	 * Sets up the password field for a full keyboard in normal key order. Input may only hold
	 * letters, digits and the listed symbols, and a value matches only when it has 6 to 20 such
	 * characters, in line with the 20-character cap. initPassGuardKeyBoard is called last, after
	 * every setting is applied.
	 */
	public static void setupPassGuard(PassGuardEdit edt){
		edt.useNumberPad(false);
		edt.setMaxLength(20);
		edt.setEncrypt(true);
		edt.setButtonPress(true);
		edt.setShowPassword(true);
		edt.setInputRegex("[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]*");//密码可输入字母、数字和特殊符号
		edt.setMatchRegex("^[a-zA-Z0-9~!@#\\$%\\^&\\*\\(\\)_\\+`\\-=\\[\\];',\\./\\{\\}\\|:<>\\?]{6,20}$");
		edt.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
		edt.setWatchOutside(true);
		edt.initPassGuardKeyBoard();
	}
	
	public UserProfile scanner ;
	public RelativeLayout titleBar;
	public TextView titleText;
	public ImageButton backButton;
	public ImageView rightIcon;
	public FrameLayout contentContainer;
	private String latestVersion;
	private String downloadUrl;
	private String updateContent;
	private String localVersion;
	private String forcedUpdate;
	public Resettable callback;
	public BaseMyFunctionActivity self = this;
	public abstract void initLayout();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		scanner = CommonUtil.getLoginUser(); 
		setContentView(R.layout.base_layout);
		titleBar = (RelativeLayout)findViewById(R.id.title_bar);
		titleText = (TextView)findViewById(R.id.title_text);
		backButton = (ImageButton)findViewById(R.id.title_button_left);
		rightIcon = (ImageView)findViewById(R.id.title_icon_right);
		contentContainer = (FrameLayout)findViewById(R.id.content_container);
		// The back button's behaviour lives in ActionClickListener, which is given this activity.
		backButton.setOnClickListener(new ActionClickListener(BaseMyFunctionActivity.this));
		// initLayout runs before initViews, so views that a subclass adds in initLayout already
		// exist when initViews fills them.
		initLayout();
		initViews();
	}
	
	/**
	 * Returns the package's versionName, or null if the package lookup throws.
	 */
	private static String getVersionName(Context context) {
	    try {
	        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 3: {
			Object rp = msg.obj;
			if (rp instanceof ApiResponse2) {
				ApiResponse2 aRp = (ApiResponse2) rp;
				if (aRp.code != null && aRp.code.equals("JAPPSY01")) {
					//checkUpdate update versions
					checkUpdate();
				}
			}

			break;
		}

		case 2: {
			Object rp = msg.obj;
			if (rp instanceof ApiResponse2) {
				// The reply payload is itself a RequestParams that carries the request URI and a
				// nested "data" map; a reply without data ends handling here.
				RequestParams params = (RequestParams) ((ApiResponse2) rp).data;
				if ("checkUpdate.app".equals(params.getRequestUri())) {
					RequestParams datas = (RequestParams) params
							.getValue("data");
					if (datas == null) {
						break;
					}
					latestVersion = datas.getString("currentVersion");
					// The download URL, release notes and forced flag are read only when the
					// server version differs from the package versionName.
					if (!latestVersion.equals(getVersionName(this))) {
						downloadUrl = datas.getString("downUrl");
						updateContent = datas.getString("updateContent");
						forcedUpdate = datas.getString("forcedUpdate");
					}
					localVersion = PhoneUtil.getVersionName();
					// The dialog appears only for a non-empty server version that differs from
					// PhoneUtil's version name. For example, server "2.1" against local "2.0"
					// shows it, with literal \n sequences in the notes turned into real line
					// breaks.
					if (!TextUtils.isEmpty(latestVersion)
							&& !latestVersion.equals(localVersion)) {
						ToastDialog alert = ToastDialog
								.show(this,
										false,
										getString(R.string.app_new_version_core,
												latestVersion,
												updateContent.replace("\\n",
														"\n")),
										new UpdateConfirmClickListener(this),
										new UpdateCancelClickListener(this));
						
						alert.show();
						// When forcedUpdate is "1", the dialog's cancel button is relabelled 退出
						// (exit).
						if (forcedUpdate.equals("1")&&ToastDialog.getInstance()!=null) {
							ToastDialog.getInstance().setCancelText("退出");
						}
					}
				}
			}
			break;
		}
		}
	}
	
	/**
	 * The reply comes back through the what=2 branch, which matches on the checkUpdate.app URI.
	 */
	public final void checkUpdate() {
		RequestParams params = new RequestParams();
		params.setRequestUri("checkUpdate.app");
		netClient.sendRequest(params);
	}
}
