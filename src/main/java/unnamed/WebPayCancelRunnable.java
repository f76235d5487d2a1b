/*
 * Runs on the UI thread for WebPayCallback and always prints a console line. Only when the flag is
 * true does it send "paycancel" to the page through WebPageModuleActivity.sendResultToPage.
 */
package unnamed;

import com.dralelor.zpay.activity.WebPageModuleActivity;

final class WebPayCancelRunnable implements Runnable
{
    private final boolean cancelled;
    private WebPayCallback owner;
    
    WebPayCancelRunnable(WebPayCallback _owner, boolean _cancelled)
    {
        owner = _owner;
        cancelled = _cancelled;
    }
    
    @Override
    public final void run()
    {
        System.out.println("-----------交易取消-----------");
        String cancelRes = "paycancel";
        if (cancelled)
        {
            WebPageModuleActivity.sendResultToPage(owner.activity, cancelRes);
        }
    }
}
