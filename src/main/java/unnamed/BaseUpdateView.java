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

/**
 * Base for views that check for app updates; a finished checkUpdate.app request may raise the
 * update dialog.
 */
public abstract class BaseUpdateView
{
    public Activity activity;
    public TextView actionText;
    public FrameLayout container;
    String downloadUrl;
    protected ApiClient helper;
    private String localVersion;
    private Handler handler = new Handler(new UpdateViewHandler(this));
    String newVersion;

    public View rootView;
    public TextView titleText;

    protected LoadingDialogHelper viewHelper;

    private String updateContent;
    private String forcedUpdate;
    public BaseUpdateView(Activity paramActivity)
    {
        this.activity = paramActivity;
        this.helper = new ApiClient(this.activity, this.handler);
        this.viewHelper = new LoadingDialogHelper(this.activity);
        // initViews is overridable and runs here, before any subclass field initialisers.
        initViews();
    }

    /**
     * Returns null when the package info cannot be read.
     */
    private static String getVersionName(Context context)
    {
        String str = null;
        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            str = packageInfo.versionName;
            return str;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return str;
    }

    protected void handleMessage(Message paramMessage)
    {
    switch (paramMessage.what)
        {
        case 2:
            if ((paramMessage.obj instanceof ApiResponse2))
            {
                RequestParams localRequestParams = (RequestParams)((ApiResponse2)paramMessage.obj).data;
                // Only checkUpdate.app results are acted on, and data must be non-null here.
                if ("checkUpdate.app".equals(localRequestParams.getRequestUri()))
                {
                    RequestParams localRequestParams2 = (RequestParams)localRequestParams.getValue("data");

                    // currentVersion must be present: equals is called on it before the emptiness
                    // check below.
                    this.newVersion = localRequestParams2.getString("currentVersion");
                    // Download URL, content and forced flag are only refreshed when the server
                    // version differs from versionName.
                    if (!this.newVersion.equals(getVersionName(this.activity)))
                    {
                        this.downloadUrl = localRequestParams2.getString("downUrl");
                        this.updateContent = localRequestParams2.getString("updateContent");
                        this.forcedUpdate = localRequestParams2.getString("forcedUpdate");
                    }
                    // The dialog compares against PhoneUtil.getVersionName(), not versionName.
                    this.localVersion = PhoneUtil.getVersionName();
                    if ((!TextUtils.isEmpty(this.newVersion)) && (!this.newVersion.equals(this.localVersion)))
                    {
                        // A backslash followed by n in the server text becomes a real line break.
                        // For example, a\nb sent that way shows as two lines.
                        ToastDialog.show(this.activity, false, this.activity.getString(2131624350, new Object[] { this.newVersion, this.updateContent.replace("\\n", "\n") }), new UpdateConfirmListener2(this), new UpdateExitListener(this)).show();
                        // a forced update only offers to quit
                        if (this.forcedUpdate.equals("1") && (ToastDialog.getInstance() != null))
                        {
                            // The cancel label changes only when forcedUpdate is exactly 1 and a
                            // dialog instance exists.
                            ToastDialog.getInstance();
                            ToastDialog.setCancelText("退出");
                        }
                    }
                }
            }
            break;

        case 3:
            if (paramMessage.obj instanceof ApiResponse2)
            {
                ApiResponse2 localApiResponse = (ApiResponse2)paramMessage.obj;
                Object localObject = localApiResponse.data;
                // Error code JAPPSY01 triggers a fresh checkUpdate.app request, and nothing else
                // happens for this message.
                if ((localApiResponse.code != null) && (localApiResponse.code.equals("JAPPSY01")))
                {
                    RequestParams localRequestParams1 = new RequestParams();
                    localRequestParams1.setRequestUri("checkUpdate.app");
                    this.helper.sendRequest(localRequestParams1);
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
        this.rootView = View.inflate(this.activity, 2130968691, null);
        this.titleText = ((TextView)this.rootView.findViewById(2131230782));
        this.actionText = ((TextView)this.rootView.findViewById(2131230781));
        this.container = ((FrameLayout)this.rootView.findViewById(2131231132));
    }
    /**
     * A text resource of 0 clears the label; the drawable resource must exist.
     */
    public final void setActionButton(@NonNull View.OnClickListener paramOnClickListener, @DrawableRes int paramInt1, @StringRes int paramInt2)
    {
        this.actionText.setVisibility(View.VISIBLE);
        if (paramInt2 == 0)
            this.actionText.setText("");
        else
            this.actionText.setText(paramInt2);
        Drawable localDrawable = this.activity.getResources().getDrawable(paramInt1);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first or the
        // icon has zero size.
        localDrawable.setBounds(0, 0, localDrawable.getMinimumWidth(), localDrawable.getMinimumHeight());
        this.actionText.setCompoundDrawables(localDrawable, null, null, null);
        this.actionText.setOnClickListener(paramOnClickListener);
    }
    public final void showToast(String paramString)
    {
        ToastUtil.showToast(this.activity, paramString, 3000);
    }

    public final void showToastById(int paramInt)
    {
        ToastUtil.showToast(this.activity, this.activity.getString(paramInt), 3000);
    }
    public abstract void loadData();
    /**
     * Cancels any requests still pending for this view.
     */
    public void onDestroyView()
    {
        if (this.helper != null)
            this.helper.cancelRequests();
    }

    public void onResumeView() {}

    public boolean isBlocking()
    {
        return false;
    }
}
