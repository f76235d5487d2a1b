/*
 * Chrome client for the agreement web view that forwards page console output to the debug log; it
 * does not keep the activity passed in.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.dralelor.zpay.activity.AgreementActivity;

public final class AgreementWebChromeClient extends WebChromeClient {

    public AgreementWebChromeClient(AgreementActivity activity) {

    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        Logger2.logDebug(String.format("sourceID: %s lineNumber: %d message: %s", sourceID, lineNumber, message));
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage){
        Logger2.logDebug(String.format("==web console==lineNumber=%d=sourceId=%s=message=%s",
                consoleMessage.lineNumber(), consoleMessage.sourceId(), consoleMessage.message()));
        // Returning true marks the console message as handled by the app.
        return true;
    }

}
