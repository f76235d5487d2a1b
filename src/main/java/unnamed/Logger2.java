/*
 * Static wrappers around android.util.Log. The methods without a tag parameter use the package
 * name as the tag. They prefix the message with the calling class, method and line, read from the
 * current thread's stack. The Raw and WithTag variants pass the tag and message straight through.
 */
package unnamed;

import android.util.Log;

import com.dralelor.net.common.ZTEPayApplication;

public final class Logger2 {
    /**
     * Read once when the class loads, so the application singleton must exist before the first
     * logging call.
     */
    private static String tag = ZTEPayApplication.getInstance()
            .getPackageName();
    /**
     * -1 selects the default depth of 4.
     */
    private static int callerDepth = -1;

    public static void logDebug(String message) {
        String[] callerInfo = getCallerInfo();
        Log.d(tag, callerInfo[0] + "--" + callerInfo[1] + message);

    }

    public static void logDebugRaw(String logTag, String message) {
        Log.d(logTag, message);
    }

    public static void logErrorWithTag(String logTag, String message,
                                       Throwable throwable) {
        Log.e(logTag, message, throwable);
    }

    public static void logErrorWithMessage(String message,
                                           Throwable throwable) {
        String[] callerInfo = getCallerInfo();
        Log.e(tag, callerInfo[0] + "--" + callerInfo[1] + message,
                throwable);
    }

    public static void logError(Throwable throwable) {
        String[] callerInfo = getCallerInfo();
        Log.e(tag, callerInfo[0] + "--" + callerInfo[1], throwable);
    }

    // stack frame 4 is the code that called the public logging method
    private static String[] getCallerInfo() {
        StackTraceElement[] stackTrace = Thread.currentThread()
                .getStackTrace();
        // The depth counts a fixed number of frames, so each public method must call getCallerInfo
        // directly. A wrapper in between would be reported instead of the real caller.
        int depth = callerDepth != -1 ? callerDepth : 4;
        return new String[]{
                stackTrace[depth].getClassName(),
                stackTrace[depth].getMethodName() + " - line "
                        + stackTrace[4].getLineNumber() + " "};
    }

    public static void logInfo(String message) {
        String[] callerInfo = getCallerInfo();
        Log.i(tag, callerInfo[0] + "--" + callerInfo[1] + message);
    }

    public static void logInfoRaw(String logTag, String message) {
        Log.i(logTag, message);
    }

    public static void logErrorMessage(String message) {
        String[] callerInfo = getCallerInfo();
        Log.e(tag, callerInfo[0] + "--" + callerInfo[1] + message);
    }

    public static void logErrorRaw(String logTag, String message) {
        Log.e(logTag, message);
    }
}
