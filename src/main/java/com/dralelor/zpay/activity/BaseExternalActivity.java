/*
 * Base for activities hosted on ExternalActivity: it gives each a LoadingDialogHelper, an
 * ApiClient tied to one Handler, and a handleMessage hook that subclasses implement. Messages sent
 * to that Handler go through ExternalMessageCallback, which is built with this activity. Every
 * user interaction also updates the gesture lock's last-active time.
 */
package com.dralelor.zpay.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uzmap.pkg.openapi.ExternalActivity;

import unnamed.ApiClient;
import unnamed.ExternalMessageCallback;
import unnamed.GestureLockManager;
import unnamed.LoadingDialogHelper;
import unnamed.RequestParams;

public abstract class BaseExternalActivity extends ExternalActivity  {

    /**
     * 请求客户端
     */
    public ApiClient requestClient;
    public LoadingDialogHelper appHelper;
    /**
     * 消息处理器
     */
    protected Handler handler = new Handler(new ExternalMessageCallback(BaseExternalActivity.this));

    /**
     * 处理消息
     * 
     * @param msg 消息实例
     */
    public abstract void handleMessage(Message msg);

    /**
     * requestClient is created in onCreate, so openApp can be used only after onCreate has run.
     */
    protected final void openApp(String appId) {
        RequestParams params = new RequestParams();
        params.put("appId", appId);
        params.setRequestUri("openApp.app");
        // 发送请求
        requestClient.sendRequest(params);
    }

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化对话框助手
        appHelper = new LoadingDialogHelper(this);
        // 初始化通信请求客户端
        requestClient = new ApiClient(this, handler);
    }

    @Override
    public void onUserInteraction() {
        // attach may return null; in that case no time is recorded and the interaction still
        // reaches the superclass.
        GestureLockManager mgr = GestureLockManager.attach(this);
        if (mgr != null) {
            mgr.setLastActiveTime(System.currentTimeMillis());
        }
        super.onUserInteraction();
    }
}
