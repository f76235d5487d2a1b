package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Shared handling of request messages. Every message, handled or not, then goes on to the owner.
 */
final class BaseTitleViewHandler implements Handler.Callback
{
    BaseTitleView owner;
    BaseTitleViewHandler(BaseTitleView paramBaseTitleView)
    {
        this.owner = paramBaseTitleView;
    }

    public final boolean handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1: // show the loading dialog
            try
            {
                if (this.owner.viewHelper != null)
                    this.owner.viewHelper.showLoading();
            }
            catch (Exception localException)
            {
                // A failure to show the dialog is only logged, so the owner still gets the
                // message.
                Logger2.logError(localException);
            }
            break;

        case 2: // request finished
            {
                Object obj = message.obj;
                if (obj instanceof ApiResponse2)
                {
                    ApiResponse2 localApiResponse2 = (ApiResponse2)obj;
                    if (localApiResponse2.message != null)
                        this.owner.viewHelper.showToast(localApiResponse2.message);
                    // Reduced rule below: dismiss unless params exist and are disabled or have
                    // showResult off. Enabled with showResult false keeps it; null params dismiss.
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
                Object obj = message.obj;
                if (obj instanceof ApiResponse2)
                {
                    ApiResponse2 localApiResponse2 = (ApiResponse2)obj;
                    RequestParams localRequestParams2 = (RequestParams)localApiResponse2.data;
                    // Toast is skipped only for validateRegisterId.app with either listed code.
                    // When that URI matches, code must be non-null.
                    if (((localRequestParams2 == null) || (!"validateRegisterId.app".equals(localRequestParams2.getRequestUri())) || ((!localApiResponse2.code.equalsIgnoreCase("EBPG0006")) && (!localApiResponse2.code.equalsIgnoreCase("APERUR04")))) && (localApiResponse2.message != null))
                        this.owner.viewHelper.showToast(localApiResponse2.message);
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
                // obj is cast unchecked, so senders of what 4 must attach an ApiResponse2.
                ApiResponse2 localApiResponse2 = (ApiResponse2)message.obj;
                // While a dialog is up, a further re-login prompt is dropped rather than stacked.
                if (ToastDialog.getInstance() == null)
                    ToastDialog.show(this.owner.activity, false, localApiResponse2.message, new LoginRedirectClickListener(this), null).show();
                break;
            }
        default:
            break;
        }
        // Reached even after the early breaks above, which only skip the dismiss.
        this.owner.handleMessage(message);
        // Returning false lets the Handler itself also process the message.
        return false;
    }
}
