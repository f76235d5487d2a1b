package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Same shared handling as the title view's handler, with one extra failure-toast exception. Every
 * message then reaches the owner.
 */
final class UpdateViewHandler implements Handler.Callback
{
    UpdateViewHandler(BaseUpdateView paramBaseUpdateView)
    {
        this.owner = paramBaseUpdateView;
    }

    BaseUpdateView owner;

    public final boolean handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        case 1: // show the loading dialog
            try
            {
                if (this.owner.viewHelper != null)
                    this.owner.viewHelper.showLoading();
            }
            catch (Exception localException)
            {
                // Only logged, so the owner still receives the message.
                Logger2.logError(localException);
            }
            break;
        case 2: // request finished
            {
                Object obj = paramMessage.obj;
                if (obj instanceof ApiResponse2)
                {
                    ApiResponse2 localApiResponse2 = (ApiResponse2)obj;
                    if (localApiResponse2.message != null)
                        this.owner.viewHelper.showToast(localApiResponse2.message);
                    // Reduced rule below: dismiss unless params exist and are disabled or have
                    // showResult off. Null params always dismiss.
                    RequestParams localRequestParams2 = (RequestParams)localApiResponse2.data;
                    // keep the loading dialog for requests that handle it themselves
                    if ((localRequestParams2 != null) && (!localRequestParams2.isEnabled())
                            || (localRequestParams2 != null) && (localRequestParams2.isEnabled()) && (!localRequestParams2.isShowResult()))
                        break;
                }
                if (this.owner.viewHelper != null)
                    this.owner.viewHelper.dismissLoading();
                break;
            }
        case 3: // request failed
            {
                Object obj = paramMessage.obj;
                if (obj instanceof ApiResponse2)
                {
                    ApiResponse2 localApiResponse1 = (ApiResponse2)obj;
                    RequestParams localRequestParams2 = (RequestParams)localApiResponse1.data;
                    // Toast is skipped for validateRegisterId.app with EBPG0006 or APERUR04, and
                    // for openApp.app with JAPPCM01 or JAPPCM02. For those URIs code must be
                    // non-null.
                    if ( ( (localRequestParams2 == null)
                            || (!"validateRegisterId.app".equals(localRequestParams2.getRequestUri()))
                            || ( (!localApiResponse1.code.equalsIgnoreCase("EBPG0006"))
                            && (!localApiResponse1.code.equalsIgnoreCase("APERUR04")) ) )
                            && ( (localRequestParams2 == null)
                            || (!"openApp.app".equals(localRequestParams2.getRequestUri()))
                            || ( (!localApiResponse1.code.equalsIgnoreCase("JAPPCM01"))
                            && (!localApiResponse1.code.equalsIgnoreCase("JAPPCM02")) ) )
                            && (localApiResponse1.message != null))
                        this.owner.viewHelper.showToast(localApiResponse1.message);
                    // On failure only disabled params keep the dialog; showResult is not checked.
                    if ((localRequestParams2 != null) && (!localRequestParams2.isEnabled()))
                        break;
                }
                if (this.owner.viewHelper != null)
                    this.owner.viewHelper.dismissLoading();
                break;
            }
        case 4: // ask the user to log in again
            {
                if (this.owner.viewHelper != null)
                    this.owner.viewHelper.dismissLoading();
                // obj is cast unchecked, so what 4 must carry an ApiResponse2.
                ApiResponse2 localApiResponse = (ApiResponse2)paramMessage.obj;
                // While a dialog is showing, a further re-login prompt is dropped.
                if (ToastDialog.getInstance() == null)
                    ToastDialog.show(this.owner.activity, false, localApiResponse.message, new UpdateLoginClickListener(this), null).show();
                break;
            }
        default:
            break;
        }
        // Reached even after the early breaks above, which only skip the dismiss.
        this.owner.handleMessage(paramMessage);
        // Returning false lets the Handler itself also process the message.
        return false;
    }
}
