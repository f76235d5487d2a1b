/*
 * Maps ApiClient request events to loader feedback for a BaseView: code 1 shows the loading
 * dialog, codes 2 and 3 toast the server message and usually dismiss it, and code 4 dismisses it
 * and asks the user to log in again. Every message is then handed to the view's handleMessage, and
 * false is returned.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dralelor.zpay.base.BaseView;

public final class BaseViewHandler implements Handler.Callback
{
    BaseView view;
    public BaseViewHandler(BaseView baseView)
    {
        this.view = baseView;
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
                catch (Exception e)
                {
                    // Errors while showing the loader are logged so that the message still reaches
                    // the view.
                    Logger2.logError(e);
                }
                break;
            case 2: // request finished
                {
                    Object payload = message.obj;
                    if (payload instanceof ApiResponse2)
                    {
                        ApiResponse2 response = (ApiResponse2)payload;
                        if (response.message != null)
                            this.view.loader.showToast(response.message);
                        // Example: enabled params with showResult false keep the loader up;
                        // enabled with showResult true dismiss it; disabled params keep it; null
                        // params always dismiss it.
                        RequestParams params = (RequestParams)response.data;
                        // keep the loading dialog for requests that handle it themselves
                        if ((params != null) && (!params.isEnabled())
                                || (params != null) && (params.isEnabled()) && (!params.isShowResult()))
                            break;
                    }
                    if (this.view.loader != null)
                        this.view.loader.dismissLoading();
                    break;
                }
            case 3: // request failed
                {
                    Object payload = message.obj;
                    if (payload instanceof ApiResponse2)
                    {
                        ApiResponse2 response = (ApiResponse2)payload;
                        RequestParams params = (RequestParams)response.data;
                        // A failure message is toasted unless the request is
                        // validateRegisterId.app with one of the two listed codes, or the request
                        // is availableLimitOfBankcardQuery.app, which is never toasted.
                        if ( ( (params == null)
                                || (!"validateRegisterId.app".equals(params.getRequestUri()))
                                || ( (!response.code.equalsIgnoreCase("EBPG0006"))
                                && (!response.code.equalsIgnoreCase("APERUR04")) ) )
                                && ((params == null) || (!"availableLimitOfBankcardQuery.app".equals(params.getRequestUri())))
                                && response.message != null)
                            this.view.loader.showToast(response.message);
                        // Disabled requests keep the loader open on failure; showResult is not
                        // checked here.
                        if ((params != null) && (!params.isEnabled()))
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
                    ApiResponse2 response = (ApiResponse2)message.obj;
                    // Skipped when a ToastDialog is already visible, so only one prompt appears.
                    if (ToastDialog.getInstance() == null)
                        ToastDialog.show(this.view.context, false, response.message, new BaseViewLoginClickListener(this), null).show();
                    break;
                }
            default:
                break;
        }
        // Reached by every case, including the early breaks, so the view sees all messages.
        this.view.handleMessage(message);
        return false;
    }
}
