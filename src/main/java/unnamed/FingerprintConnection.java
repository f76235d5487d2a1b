/*
 * Connection to the fingerprint unlock service: on connect it wraps the binder as
 * FingerApplication.apiBridge and wakes every thread waiting on the shared instanceCount monitor,
 * such as FingerprintBindTask; on disconnect it clears apiBridge.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dralelor.zpay.globle.FingerApplication;

public final class FingerprintConnection
    implements ServiceConnection
{

    private FingerApplication application;

    private FingerprintConnection(FingerApplication fingerapplication)
    {
        application = fingerapplication;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    public FingerprintConnection(FingerApplication fingerapplication, byte byte0)
    {
        this(fingerapplication);
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        synchronized(FingerApplication.instanceCount)
        {
            // Set while holding the monitor so that waiters rechecking apiBridge after waking see
            // the new value.
            application.apiBridge = FingerprintUnlockStub.asInterface(ibinder);
            Logger2.logInfo("===FingureprintConnection onServiceConnected====");
            // Wake up tasks waiting for the service to be bound
            FingerApplication.instanceCount.notifyAll();
        }
        return;
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        application.apiBridge = null;
        Logger2.logInfo("===FingureprintConnection onServiceDisconnected====");
    }
}
