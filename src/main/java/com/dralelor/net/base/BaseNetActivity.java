package com.dralelor.net.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.qrcode.scan.CommonUtil;

import unnamed.ActivityListener;
import unnamed.ActivityStack;
import unnamed.ApiClient;
import unnamed.GestureLockManager;
import unnamed.LoadingDialogHelper;
import unnamed.NetMessageHandler;
import unnamed.RequestParams;
import unnamed.UserProfile;

/**
 * Base of every screen that talks to the server: one ApiClient whose replies come back to
 * handleMessage through NetMessageHandler, the loading/tip helper, and the user-status gate.
 * The screens read the client and the helper under several names; all name the same object.
 */
public abstract class BaseNetActivity extends FragmentActivity {

	public ApiClient apiClient, netClient, requestClient, requestSender, requestEngine, client, requester;

	public LoadingDialogHelper tipHelper, progressHelper, messageHelper, loadingHelper, msgHelper;

	public UserProfile userInfo;

	/** The action waiting for the user-status replies (payPwdStatusQuery.app, custInfoQuery.app). */
	private ActivityListener infoCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tipHelper = progressHelper = messageHelper = loadingHelper = msgHelper = new LoadingDialogHelper(this);
		Handler handler = new Handler(new NetMessageHandler(this));
		apiClient = netClient = requestClient = requestSender = requestEngine = client = requester = new ApiClient(this, handler);
		userInfo = CommonUtil.getLoginUser();
		ActivityStack.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.removeActivity(this);
		apiClient.cancelRequests();
		tipHelper.dismissLoading();
		super.onDestroy();
	}

	@Override
	public void onUserInteraction() {
		// Each touch refreshes the last-active time of the gesture lock.
		GestureLockManager manager = GestureLockManager.attach(this);
		if (manager != null) {
			manager.setLastActiveTime(System.currentTimeMillis());
		}
		super.onUserInteraction();
	}

	/** Every reply of this screen's requests, after NetMessageHandler has acted on it. */
	public void handleMessage(Message msg) {
	}

	public void showToast(String message) {
		tipHelper.showToast(message);
	}

	public void showToast(int resId) {
		tipHelper.showToast(getString(resId));
	}

	public void showToastById(int resId) {
		showToast(resId);
	}

	/**
	 * The user-status gate: asks payPwdStatusQuery.app, then custInfoQuery.app; NetMessageHandler
	 * calls the action's hooks with the answers.
	 */
	public final void queryUserInfo(ActivityListener action) {
		infoCallback = action;
		RequestParams params = new RequestParams();
		params.setRequestUri("payPwdStatusQuery.app");
		apiClient.sendRequest(params);
	}

	public static ActivityListener getInfoCallback(BaseNetActivity activity) {
		return activity.infoCallback;
	}
}
