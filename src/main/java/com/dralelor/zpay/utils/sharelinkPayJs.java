/*
 * Exposes payment, alert and navigation actions to web pages as JavaScript-callable methods. Each
 * method first reads the activity from a weak reference. Recharge, withdrawal, order payment,
 * alerts and card binding are wrapped in task objects and passed to BaseNetActivity.queryUserInfo,
 * while reload and exit act on the activity directly. The tasks receive this object and read its
 * WebView, payback callback and last resolved activity through the static getters.
 * @JavascriptInterface methods run on a WebView background thread rather than the UI thread, which
 * is why reloadApp posts its work with runOnUiThread.
 */
package com.dralelor.zpay.utils;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dralelor.net.base.BaseNetActivity;
import com.dralelor.zpay.activity.MainActivity;
import com.dralelor.zpay.activity.MainActivity2;

import java.lang.ref.WeakReference;

import unnamed.BooleanCallback;
import unnamed.CashPayTask;
import unnamed.Logger2;
import unnamed.OrderPayTask;
import unnamed.PayCallbackAdapter;
import unnamed.RechargePayTask;
import unnamed.ShowToastTask;
import unnamed.StartSafeCardTask;

public class sharelinkPayJs {
    /**
     * The weak reference lets the activity be collected while a page still holds this bridge, so
     * every entry point checks the result for null.
     */
    private WeakReference weakctivity;
    /**
     * Set from weakctivity by every entry point except topAlert, which uses a local. It is handed
     * to tasks through getActivity, so it holds the activity seen by the most recent such call, or
     * null before any.
     */
    private Activity activity;
    /**
     * Stays null when the one-argument constructor is used, so getWebView then returns null.
     */
    private WebView webView;
    /**
     * Each bridge gets its own callback, built with this instance and exposed to tasks through
     * getPayback.
     */
    private BooleanCallback payback = new PayCallbackAdapter(this);

    public sharelinkPayJs(Activity mActivity, WebView mWebView) {
        weakctivity = new WeakReference<Activity>(mActivity);
        webView = mWebView;
    }

    public sharelinkPayJs(Activity mActivity) {
        weakctivity = new WeakReference<Activity>(mActivity);
    }

    /**
     * 钱包充值
     *
     * @param jsdata    充值数据
     * @param signdata    充值数据签名
     */
    @JavascriptInterface
    public void financeRecharge(final String jsdata, final String signdata) {
        // The recharge data and its signature go to RechargePayTask unchanged; this class does not
        // parse or verify them.
        Logger2.logInfo("--financeRecharge--" + jsdata);
        activity = (Activity) weakctivity.get();
        if (activity != null) {
            // An activity that is not a BaseNetActivity drops the call without logging anything.
            if(activity != null && activity instanceof BaseNetActivity) {
                ((BaseNetActivity) activity).queryUserInfo(new RechargePayTask(this, jsdata, signdata));
            }
        } else {
            Logger2.logErrorMessage("--financeRecharge activity is null--");
        }
    }

    /**
     * 提现付款
     *
     * @param jsdata	付款数据
     * @param signdata	付款签名数据
     */
    @JavascriptInterface
    public void financeWithdraw(final String jsdata, final String signdata) {

        Logger2.logInfo("--financeWithdraw--" + jsdata);
        activity = (Activity) weakctivity.get();
        if (activity != null) {
            if(activity != null && activity instanceof BaseNetActivity) {
                ((BaseNetActivity) activity).queryUserInfo(new CashPayTask(this, jsdata, signdata));
            }
        } else {
            Logger2.logErrorMessage("--financeWithdraw activity is null--");
        }
    }

    /**
     * 订单支付
     */
    @JavascriptInterface
    public void orderPay(final String jsdata, final String jsdatasign) {
        Logger2.logInfo("--orderpay--" + jsdata);
        activity = (Activity) weakctivity.get();
        if (activity != null) {
            if(activity != null && activity instanceof BaseNetActivity) {
                ((BaseNetActivity) activity).queryUserInfo(new OrderPayTask(this, jsdata, jsdatasign));
            }
        } else {
            Logger2.logErrorMessage("--orderpay activity is null--");
        }
    }

    /**
     * app重新加载
     */
    @JavascriptInterface
    public void reloadApp() {

        activity = (Activity) weakctivity.get();
        if (activity != null) {
            // Only MainActivity handles a reload, by selecting tab index 2; any other live
            // activity ignores the call silently.
            if (activity instanceof MainActivity) {
                // selectTab touches views, so it must run on the UI thread rather than on the
                // JavaScript bridge thread this method is called on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) activity).selectTab(2);
                    }
                });
            }
        } else {
            Logger2.logErrorMessage("--reloadApp activity is null--");
        }
    }

    /**
     * 弹出与APP消息类似的提示信息
     *
     * @param type  提示类型
     * @param msg   消息内容
     */
    @JavascriptInterface
    public void topAlert(final String type, final String msg) {
        Logger2.logInfo(String.format("--topAlert--type=%s----msg=%s----", type, msg));
        // A local is used here, so this call leaves the activity field unchanged.
        final Activity activity = (Activity) weakctivity.get();
        if (activity != null) {
            if(activity != null && activity instanceof BaseNetActivity) {
                ((BaseNetActivity) activity).queryUserInfo(new ShowToastTask(this, activity, msg));
            }
        } else {
            Logger2.logErrorMessage("--topAlert is null--");
        }

    }

    /**
     * 退出APP
     */
    @JavascriptInterface
    public void exitApp() {

        activity = (Activity) weakctivity.get();
        if (activity != null) {
            // A MainActivity2 is never finished from a page, while any other activity is. A
            // collected activity does nothing and logs nothing.
            if (!(activity instanceof MainActivity2)) {
                activity.finish();
            }
        }
    }

    /**
     * 绑定安全卡
     */
    @JavascriptInterface
    public void bindSafeBankCard() {
        activity = (Activity) weakctivity.get();
        if (activity != null) {
            if(activity != null && activity instanceof BaseNetActivity) {
                ((BaseNetActivity) activity).queryUserInfo(new StartSafeCardTask(this));
            }
        } else {
            Logger2.logErrorMessage("--bindSafeBankCard activity is null--");
        }
    }

    /**
     * These static accessors let the task classes reach the bridge's private state; getActivity
     * returns the field as last set, not a fresh lookup.
     */
    public static WebView getWebView(sharelinkPayJs obj) {
        return obj.webView;
    }

    public static BooleanCallback getPayback(sharelinkPayJs obj) {
        return obj.payback;
    }

    public static Activity getActivity(sharelinkPayJs obj) {
        return obj.activity;
    }
}
