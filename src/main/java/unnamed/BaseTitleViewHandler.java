/*
 * Turns ApiClient request events into UI feedback for a BaseTitleView: code 1 shows the loading
 * dialog, codes 2 and 3 toast the server message and usually dismiss the dialog, and code 4
 * dismisses it and offers a login redirect. After any code the message is forwarded to the owner's
 * handleMessage, and false is returned.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class BaseTitleViewHandler implements Handler.Callback
{
    BaseTitleView owner;
    BaseTitleViewHandler(BaseTitleView titleView)
    {
        this.owner = titleView;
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
            catch (Exception e)
            {
                // A failure while showing the dialog is logged rather than thrown, so the message
                // is still forwarded to the owner below.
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
                        this.owner.viewHelper.showToast(response.message);
                    // The request params travel in response.data. Example: disabled params keep
                    // the dialog up; enabled with showResult false keeps it up; enabled with
                    // showResult true, or null params, reach the dismissal below.
                    RequestParams params = (RequestParams)response.data;
                    // keep the loading dialog for requests that handle it themselves
                    if ((params != null) && (!params.isEnabled())
                            || (params != null) && (params.isEnabled()) && (!params.isShowResult()))
                        break;
                }
                if (this.owner.viewHelper != null)
                    this.owner.viewHelper.dismissLoading();
                break;
            }
        case 3: // request failed
            {
                Object payload = message.obj;
                if (payload instanceof ApiResponse2)
                {
                    ApiResponse2 response = (ApiResponse2)payload;
                    RequestParams params = (RequestParams)response.data;
                    // The toast is suppressed only for validateRegisterId.app failing with either
                    // of the two listed codes (case-insensitive); any other failure that carries a
                    // message is toasted.
                    if (((params == null) || (!"validateRegisterId.app".equals(params.getRequestUri())) || ((!response.code.equalsIgnoreCase("EBPG0006")) && (!response.code.equalsIgnoreCase("APERUR04")))) && (response.message != null))
                        this.owner.viewHelper.showToast(response.message);
                    // Disabled requests keep the dialog open on failure as well; unlike the
                    // success case, showResult is not consulted here.
                    if ((params != null) && (!params.isEnabled()))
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
                ApiResponse2 response = (ApiResponse2)message.obj;
                // If a ToastDialog is already showing, no login prompt is added, so at most one
                // dialog is up.
                if (ToastDialog.getInstance() == null)
                    ToastDialog.show(this.owner.activity, false, response.message, new LoginRedirectClickListener(this), null).show();
                break;
            }
        default:
            break;
        }
        // Reached by every case, including the early breaks, so the owner sees all messages;
        // returning false lets the Handler fall through to its own handleMessage.
        this.owner.handleMessage(message);
        return false;
    }
}
