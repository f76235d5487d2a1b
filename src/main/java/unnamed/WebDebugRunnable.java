/*
 * On API level 19 and above, turns WebView contents debugging off for the whole process and prints
 * a console line. Below 19, it does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebView;

import com.dralelor.zpay.activity.WebPageModuleActivity;

public final class WebDebugRunnable implements Runnable
{
    public WebDebugRunnable(WebPageModuleActivity activity)
    {
    }
    
    @SuppressLint("NewApi")
    @Override
    public final void run() 
    {
        if(Build.VERSION.SDK_INT >= 19)
        {
            WebView.setWebContentsDebuggingEnabled(false);
            System.out.println("-------------------测试开启---------------");
        }
    }
    
}
