/*
 * Thread that a crash handler starts to end the app. It prepares a Looper and calls
 * CrashHandler.exitApp, which finishes all activities and calls System.exit(0).
 */
package unnamed;

import android.os.Looper;

import com.dralelor.net.common.ZTEPayApplication;

final class ReportThread extends Thread {
    private final String report;

    ReportThread(CrashHandler crashHandler, String report) {
        super();
        this.report = report;
    }

    public final void run() {
        Looper.prepare();
        ZTEPayApplication application = ZTEPayApplication.getInstance();
        String crashReport = this.report;
        CrashHandler.exitApp(application);
        Looper.loop();
    }
}
