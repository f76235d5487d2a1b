package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.base.BaseView;

/**
 * Shared request-message handling for BaseView, using its loader and context. Every message then
 * reaches the view.
 */
public final class BaseViewHandler implements Handler.Callback
{
    BaseView view;
    public BaseViewHandler(BaseView paramBaseView)
    {
        this.view = paramBaseView;
    }

    public final boolean handleMessage(Message message)
    {
        switch (message.what)
        {
            case 1: // show the loading dialog
                try
                {
                    if (this.view.loader != null)
                        this.view.loader.showLoading();
                }
                catch (Exception localException2)
                {
                    // Only logged, so the view still receives the message.
                    Logger2.logError(localException2);
                }
                break;
            case 2: // request finished
                {
                    Object obj = message.obj;
                    if (obj instanceof ApiResponse2)
                    {
                        ApiResponse2 localApiResponse2 = (ApiResponse2)obj;
                        if (localApiResponse2.message != null)
                            this.view.loader.showToast(localApiResponse2.message);
                        // Reduced rule below: dismiss unless params exist and are disabled or have
                        // showResult off. Null params always dismiss.
                        RequestParams localRequestParams2 = (RequestParams)localApiResponse2.data;
                        // keep the loading dialog for requests that handle it themselves
                        if ((localRequestParams2 != null) && (!localRequestParams2.isEnabled())
                                || (localRequestParams2 != null) && (localRequestParams2.isEnabled()) && (!localRequestParams2.isShowResult()))
                            break;
                    }
                    if (this.view.loader != null)
                        this.view.loader.dismissLoading();
                    break;
                }
            case 3: // request failed
                {
                    Object obj = message.obj;
                    if (obj instanceof ApiResponse2)
                    {
                        ApiResponse2 localApiResponse1 = (ApiResponse2)obj;
                        RequestParams localRequestParams2 = (RequestParams)localApiResponse1.data;
                        // Toast is skipped for validateRegisterId.app with either listed code, and
                        // for every availableLimitOfBankcardQuery.app failure whatever its code.
                        if ( ( (localRequestParams2 == null)
                                || (!"validateRegisterId.app".equals(localRequestParams2.getRequestUri()))
                                || ( (!localApiResponse1.code.equalsIgnoreCase("EBPG0006"))
                                && (!localApiResponse1.code.equalsIgnoreCase("APERUR04")) ) )
                                && ((localRequestParams2 == null) || (!"availableLimitOfBankcardQuery.app".equals(localRequestParams2.getRequestUri())))
                                && localApiResponse1.message != null)
                            this.view.loader.showToast(localApiResponse1.message);
                        // On failure only disabled params keep the dialog; showResult is not
                        // checked.
                        if ((localRequestParams2 != null) && (!localRequestParams2.isEnabled()))
                            break;
                    }
                    if (this.view.loader != null)
                        this.view.loader.dismissLoading();
                    break;
                }
            case 4: // ask the user to log in again
                {
                    if (this.view.loader != null)
                        this.view.loader.dismissLoading();
                    // obj is cast unchecked, so what 4 must carry an ApiResponse2.
                    ApiResponse2 localApiResponse = (ApiResponse2)message.obj;
                    // While a dialog is showing, a further re-login prompt is dropped.
                    if (ToastDialog.getInstance() == null)
                        ToastDialog.show(this.view.context, false, localApiResponse.message, new BaseViewLoginClickListener(this), null).show();
                    break;
                }
            default:
                break;
        }
        // Reached even after the early breaks above, which only skip the dismiss.
        this.view.handleMessage(message);
        // Returning false lets the Handler itself also process the message.
        return false;
    }
}
