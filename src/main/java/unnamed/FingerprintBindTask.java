/*
 * Registers a callback with the fingerprint unlock service once FingerprintConnection has bound
 * it; the wait has no timeout, so the running thread blocks until a connection arrives.
 */
package unnamed;

import com.dralelor.zpay.globle.FingerApplication;

public final class FingerprintBindTask
    implements Runnable
{

    private final FingerprintUnlockCallbackStub callback;
    private FingerApplication application;

    public FingerprintBindTask(FingerApplication fingerapplication, FingerprintUnlockCallbackStub fingerprintunlockcallbackstub)
    {
        application = fingerapplication;
        callback = fingerprintunlockcallbackstub;
    }

    /**
     * Waits on FingerApplication.instanceCount, holding its lock, until FingerprintConnection sets
     * apiBridge and calls notify. Any exception is only logged.
     */
    public final void run()
    {
        try
        {
            synchronized(FingerApplication.instanceCount)
            {
                // The loop rechecks apiBridge after each wake-up, so a wake-up that finds it still
                // null just waits again.
                while(application.apiBridge == null)
                    FingerApplication.instanceCount.wait();
            }
            // The remote registration happens after the lock is released.
            application.apiBridge.registerCallback(callback);
            return;
        }
        catch(Exception exception)
        {
            Logger2.logError(exception);
        }
    }
}
