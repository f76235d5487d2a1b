/*
 * Uncaught-exception handler that builds a text crash report and then shuts the app down. When the
 * application singleton exists, the report holds the app version, the Android release and model,
 * the exception message and each stack frame. It is logged, and a ReportThread is started that
 * finishes all activities and exits. Otherwise the previously installed default handler gets the
 * crash, and then the process exits.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.dralelor.net.common.ZTEPayApplication;

public final class CrashHandler extends Exception implements Thread.UncaughtExceptionHandler {
    /**
     * Captured when this object is constructed, so it holds whatever default handler was set
     * before this one.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    private CrashHandler() {
    }

    public static CrashHandler newInstance() {
        return new CrashHandler();
    }

    public static void exitApp(Context context) {
        ActivityStack.getInstance().exit();
    }

    public final void uncaughtException(Thread thread,
                                        Throwable throwable) {
        boolean handled;
        // A null throwable is not reported; it goes straight to the previous handler, if there is
        // one.
        if (throwable == null) {
            handled = false;
        } else if (ZTEPayApplication.getInstance() != null) {
            PackageInfo packageInfo = ZTEPayApplication.getInstance().getPackageInfo2();
            StringBuffer reportBuffer = new StringBuffer();
            reportBuffer.append("Version: " + packageInfo.versionName
                    + "(" + packageInfo.versionCode + ")\n");
            reportBuffer.append("Android: " + Build.VERSION.RELEASE + "("
                    + Build.MODEL + ")\n");
            reportBuffer.append("Exception: "
                    + throwable.getMessage() + "\n");
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            for (int i = 0; i < stackTrace.length; i++)
                reportBuffer.append(stackTrace[i].toString()
                        + "\n");
            Logger2.logError(throwable);
            String report = reportBuffer.toString();
            new ReportThread(this, report).start();
            handled = true;
        } else {
            handled = false;
        }
        // hand unhandled crashes to the previous default handler
        if (!handled && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
            System.exit(0);
        }
    }
}
