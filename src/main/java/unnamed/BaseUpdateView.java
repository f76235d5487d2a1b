/*
 * Base for a page that checks for a new app version: it inflates a title bar with an action text
 * and a content frame, and its ApiClient's events pass through UpdateViewHandler into
 * handleMessage here. When a checkUpdate.app response reports a version different from the local
 * one, it shows a dialog whose confirm listener starts the update service with newVersion and
 * downloadUrl and whose cancel listener closes activities. A failure with one specific code sends
 * a fresh checkUpdate.app request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BaseUpdateView
{
    public Activity activity;
    public TextView actionText;
    public FrameLayout container;
    /**
     * Package-private, like newVersion, so UpdateConfirmListener2 can read it when it starts the
     * download.
     */
    String downloadUrl;
    protected ApiClient helper;
    private String localVersion;
    /**
     * Created during field initialization, ahead of the constructor body, so ApiClient receives a
     * live handler.
     */
    private Handler handler = new Handler(new UpdateViewHandler(this));
    String newVersion;

    public View rootView;
    public TextView titleText;

    protected LoadingDialogHelper viewHelper;

    private String updateContent;
    private String forcedUpdate;
    public BaseUpdateView(Activity hostActivity)
    {
        this.activity = hostActivity;
        this.helper = new ApiClient(this.activity, this.handler);
        this.viewHelper = new LoadingDialogHelper(this.activity);
        initViews();
    }

    /**
     * Reads versionName from the package manager; any exception is printed and null is returned.
     */
    private static String getVersionName(Context context)
    {
        String versionName = null;
        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            return versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    protected void handleMessage(Message msg)
    {
    switch (msg.what)
        {
        case 2:
            if ((msg.obj instanceof ApiResponse2))
            {
                // Assumes data holds the RequestParams of the finished request; only
                // checkUpdate.app responses are acted on.
                RequestParams params = (RequestParams)((ApiResponse2)msg.obj).data;
                if ("checkUpdate.app".equals(params.getRequestUri()))
                {
                    // The version details sit in a nested "data" map holding currentVersion,
                    // downUrl, updateContent and forcedUpdate.
                    RequestParams data = (RequestParams)params.getValue("data");

                    this.newVersion = data.getString("currentVersion");
                    // The URL, notes and forced flag are refreshed only when the server version
                    // differs from the package versionName; otherwise earlier values remain.
                    if (!this.newVersion.equals(getVersionName(this.activity)))
                    {
                        this.downloadUrl = data.getString("downUrl");
                        this.updateContent = data.getString("updateContent");
                        this.forcedUpdate = data.getString("forcedUpdate");
                    }
                    // The dialog compares against PhoneUtil.getVersionName(), not versionName.
                    this.localVersion = PhoneUtil.getVersionName();
                    // Example: server version 2.1 against local 2.0 shows the dialog; an empty
                    // server version, or one equal to the local one, shows nothing.
                    if ((!TextUtils.isEmpty(this.newVersion)) && (!this.newVersion.equals(this.localVersion)))
                    {
                        // Literal backslash-n sequences in updateContent become real line breaks
                        // before being formatted into the message.
                        ToastDialog.show(this.activity, false, this.activity.getString(R.string.newVersionInf, new Object[] { this.newVersion, this.updateContent.replace("\\n", "\n") }), new UpdateConfirmListener2(this), new UpdateExitListener(this)).show();
                        // a forced update only offers to quit
                        if (this.forcedUpdate.equals("1") && (ToastDialog.getInstance() != null))
                        {
                            ToastDialog.getInstance();
                            // Only the cancel button's text changes; its listener still finishes
                            // the activities.
                            ToastDialog.setCancelText("退出");
                        }
                    }
                }
            }
            break;

        case 3:
            if (msg.obj instanceof ApiResponse2)
            {
                ApiResponse2 response = (ApiResponse2)msg.obj;
                // On this failure code a new checkUpdate.app request is sent, and the return skips
                // the rest of the method.
                if ((response.code != null) && (response.code.equals("JAPPSY01")))
                {
                    RequestParams request = new RequestParams();
                    request.setRequestUri("checkUpdate.app");
                    this.helper.sendRequest(request);
                    return;
                }
            }
            break;

        default:
            break;
        }
    }

    public void initViews()
    {
        this.rootView = View.inflate(this.activity, R.layout.base_update_view, null);
        this.titleText = ((TextView)this.rootView.findViewById(R.id.title_center));
        this.actionText = ((TextView)this.rootView.findViewById(R.id.title_action));
        this.container = ((FrameLayout)this.rootView.findViewById(R.id.page_container));
    }
    public final void setActionButton(@NonNull View.OnClickListener listener, @DrawableRes int iconResId, @StringRes int textResId)
    {
        this.actionText.setVisibility(View.VISIBLE);
        // A zero text resource clears the label, leaving an icon-only action.
        if (textResId == 0)
            this.actionText.setText("");
        else
            this.actionText.setText(textResId);
        Drawable icon = this.activity.getResources().getDrawable(iconResId);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        this.actionText.setCompoundDrawables(icon, null, null, null);
        this.actionText.setOnClickListener(listener);
    }
    public final void showToast(String message)
    {
        ToastUtil.showToast(this.activity, message, 3000);
    }

    public final void showToastById(int resId)
    {
        ToastUtil.showToast(this.activity, this.activity.getString(resId), 3000);
    }
    public abstract void loadData();
    public void onDestroyView()
    {
        // Cancels requests still pending on the ApiClient.
        if (this.helper != null)
            this.helper.cancelRequests();
    }

    public void onResumeView() {}

    public boolean isBlocking()
    {
        return false;
    }
}
