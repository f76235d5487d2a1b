/*
 * Handler callback behind BaseUpdateView's ApiClient: code 1 shows the loading dialog, codes 2 and
 * 3 toast the server message and usually dismiss the dialog, and code 4 dismisses it and offers a
 * login redirect. Each message is then passed to the owner's handleMessage, which runs the update
 * check, and false is returned.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class UpdateViewHandler implements Handler.Callback
{
    UpdateViewHandler(BaseUpdateView updateView)
    {
        this.owner = updateView;
    }

    BaseUpdateView owner;

    public final boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1: // show the loading dialog
            try
            {
                if (this.owner.viewHelper != null)
                    this.owner.viewHelper.showLoading();
            }
            catch (Exception e)
            {
                // Showing errors are logged so the message still reaches the owner.
                Logger2.logError(e);
            }
            break;
        case 2: // request finished
            {
                Object obj = msg.obj;
                if (obj instanceof ApiResponse2)
                {
                    ApiResponse2 response = (ApiResponse2)obj;
                    if (response.message != null)
                        this.owner.viewHelper.showToast(response.message);
                    // The dialog stays when params are disabled, or enabled with showResult off;
                    // null params, or enabled params with showResult on, dismiss it.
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
                Object obj = msg.obj;
                if (obj instanceof ApiResponse2)
                {
                    ApiResponse2 response = (ApiResponse2)obj;
                    RequestParams params = (RequestParams)response.data;
                    // Failure toasts are skipped in just two cases: validateRegisterId.app with
                    // either of its two codes, and openApp.app with either of its two codes; any
                    // other failure with a message is toasted.
                    if ( ( (params == null)
                            || (!"validateRegisterId.app".equals(params.getRequestUri()))
                            || ( (!response.code.equalsIgnoreCase("EBPG0006"))
                            && (!response.code.equalsIgnoreCase("APERUR04")) ) )
                            && ( (params == null)
                            || (!"openApp.app".equals(params.getRequestUri()))
                            || ( (!response.code.equalsIgnoreCase("JAPPCM01"))
                            && (!response.code.equalsIgnoreCase("JAPPCM02")) ) )
                            && (response.message != null))
                        this.owner.viewHelper.showToast(response.message);
                    // Disabled requests keep the dialog open on failure.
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
                ApiResponse2 response = (ApiResponse2)msg.obj;
                // No login prompt is shown if a ToastDialog is already up.
                if (ToastDialog.getInstance() == null)
                    ToastDialog.show(this.owner.activity, false, response.message, new UpdateLoginClickListener(this), null).show();
                break;
            }
        default:
            break;
        }
        // Runs for every code, so the owner also sees the failure that can trigger a new
        // checkUpdate.app request.
        this.owner.handleMessage(msg);
        return false;
    }
}
