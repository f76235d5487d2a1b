/*
 * Abstract custom View that carries its own network client, built on a Handler that wraps a
 * BaseViewHandler for this view, together with a loading-dialog helper. handleMessage follows the
 * same update flow as the activity base: a what=3 response with code JAPPSY01 sends a
 * checkUpdate.app request. The what=2 reply stores version data, refreshes the registered
 * Refreshable and shows an update dialog when the versions differ. The toast helpers cast the
 * context to an Activity to post work to the UI thread. A helper also sizes a ListView so that
 * every row fits.
 */
package com.dralelor.zpay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qrcode.scan.R;
import unnamed.PhoneUtil;

import unnamed.ApiClient;
import unnamed.ApiResponse2;
import unnamed.BaseViewDismissClickListener;
import unnamed.BaseViewHandler;
import unnamed.BaseViewUpdateClickListener;
import unnamed.LoadingDialogHelper;
import unnamed.Refreshable;
import unnamed.RequestParams;
import unnamed.ToastDialog;
import unnamed.ToastResRunnable;
import unnamed.ToastRunnable;

public abstract class BaseView extends View{

	
	protected ApiClient netClient;
	public Context context;
	/**
	 * Optional listener set through setCallBack; while it is null the refresh step is skipped.
	 */
	private Refreshable callBack;
	private String latestVersion;
	private String downloadUrl;
	private String updateContent;
	private String localVersion;
	private String forcedUpdate;
	public LoadingDialogHelper loader;

	public BaseView(Context context) {
		super(context);
		this.context = context;
		// The handler field is already set here, because field initialisers run right after
		// super() and before this body, so the client gets a non-null handler.
		netClient = new ApiClient(context, handler);
		loader = new LoadingDialogHelper(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		netClient = new ApiClient(context, handler);
		loader = new LoadingDialogHelper(context);
	}

	/**
	 * Cancels any requests still in flight on this view's client; nothing happens if the client is
	 * null.
	 */
	public void refresh2(){
		if (netClient != null) netClient.cancelRequests();
	}

	/**
	 * The cast requires context to be an Activity; any other Context throws ClassCastException.
	 */
	public final void showMessageById(int id) {
		((Activity) context).runOnUiThread(new ToastResRunnable(this, id));
	}

	public static void sendCancelBroadcast(BaseView self) {
		// Broadcasts the bare action result_cancel with no extras.
		self.context.sendBroadcast(new Intent("result_cancel"));
	}
	
	public static String getLatestVersion(BaseView self){
		return self.latestVersion;
	}
	
	private static String getVersionName(Context context) {
	    try {
	        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	public static String getDownloadUrl(BaseView self){
		return self.downloadUrl;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 2: {

			Object rp = msg.obj;
			if (rp instanceof ApiResponse2) {
				RequestParams params = (RequestParams) ((ApiResponse2) rp).data;
				if ("checkUpdate.app".equals(params.getRequestUri())) {
					RequestParams datas = (RequestParams) params
							.getValue("data");
					if (datas == null) {
						break;
					}
					latestVersion = datas.getString("currentVersion");
					// The URL, notes and forced flag are read only when the server version differs
					// from the package versionName.
					if (!latestVersion.equals(getVersionName(context))) {
						downloadUrl = datas.getString("downUrl");
						updateContent = datas.getString("updateContent");
						forcedUpdate = datas.getString("forcedUpdate");
					}
					// The callback runs after the version fields are stored, so anything it reads
					// through getLatestVersion already sees the new value; it runs whether or not
					// a dialog follows.
					if(callBack!=null){
						callBack.refresh();
					}
					localVersion = PhoneUtil.getVersionName();
					// The dialog shows only for a non-empty server version that differs from
					// PhoneUtil's version name; its notes have literal \n turned into line breaks.
					if (!TextUtils.isEmpty(latestVersion)
							&& !latestVersion.equals(localVersion)) {
						ToastDialog alert = ToastDialog
								.show(context,
										false,
										context.getString(R.string.app_new_version_core,
												latestVersion,
												updateContent.replace("\\n",
														"\n")),
										new BaseViewUpdateClickListener(this),
										new BaseViewDismissClickListener(this));
						
						alert.show();
						if (forcedUpdate.equals("1")&&ToastDialog.getInstance()!=null) {
							ToastDialog.getInstance().setCancelText("退出");
						}
					}
				}
			}

			break;
		}
		case 3: {
			Object rp = msg.obj;
			if (rp instanceof ApiResponse2) {
				ApiResponse2 aRp = (ApiResponse2) rp;
				if (aRp.code != null && aRp.code.equals("JAPPSY01")) {
					//checkUpdate update versions
					RequestParams params = new RequestParams();
					params.setRequestUri("checkUpdate.app");
					netClient.sendRequest(params);
				}
			}

			break;
		}
		}

	}

	public final void showToast(String message) {
		((Activity) context).runOnUiThread(new ToastRunnable(this, message));
	}
	
	public void setCallBack(Refreshable callback){
		this.callBack = callback;
	}
	
	/**
	 * Declared below the constructors but initialised before their bodies run, which is why
	 * netClient can be given it.
	 */
	private Handler handler = new Handler(new BaseViewHandler(this));
	
	/**
	 * Fixes the ListView height to the sum of its measured rows plus the dividers between them.
	 * For example, three 40 px rows with 1 px dividers give 40*3 + 1*2 = 122. An empty adapter
	 * gives a height of 0, and a missing adapter leaves the layout untouched.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 means UNSPECIFIED with size 0, so each row reports its natural height
			// without a width limit.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
