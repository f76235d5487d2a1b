/*
 * Binder stub for the fingerprint unlock interface, keyed by one descriptor string. asInterface
 * turns a binder into an IPaymentService, and onTransact unpacks each incoming call and dispatches
 * it to the abstract methods a subclass implements.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side of the binder interface: transaction codes 1 to 4 map to updateAnchor, reset,
 * registerCallback and unregisterCallback.
 */
public abstract class FingerprintUnlockStub extends Binder implements IPaymentService
{

    // Uses the local implementation when the binder lives in this process, otherwise wraps it in a proxy
    public static IPaymentService asInterface(IBinder binder)
    {
        Object obj;
        if(binder == null)
        {
            obj = null;
        } else
        {
            IInterface iinterface = binder.queryLocalInterface("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            // A local interface of another type is also wrapped in the proxy.
            if(iinterface == null || !(iinterface instanceof IPaymentService))
                obj = new FingerprintUnlockProxy(binder);
            else
                return (IPaymentService)iinterface;
        }
        return ((IPaymentService) (obj));
    }

    public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        switch(i)
        {
        // Answers a descriptor query by writing the interface name, with no interface check.
        case 1598968902:
            parcel1.writeString("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            return true;
        case 1:
            // enforceInterface throws when the caller's parcel does not start with the same
            // descriptor.
            parcel.enforceInterface("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            // Java evaluates arguments left to right, so the binder and the four ints are read in
            // parcel order.
            updateAnchor(parcel.readStrongBinder(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
            parcel1.writeNoException();
            return true;
        case 2:
            parcel.enforceInterface("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            reset();
            parcel1.writeNoException();
            return true;
        case 3:
            parcel.enforceInterface("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            // The callback binder goes through FingerprintUnlockCallbackStub.asInterface before it
            // is passed on.
            registerCallback(FingerprintUnlockCallbackStub.asInterface(parcel.readStrongBinder()));
            parcel1.writeNoException();
            return true;
        case 4:
            parcel.enforceInterface("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            unregisterCallback(FingerprintUnlockCallbackStub.asInterface(parcel.readStrongBinder()));
            // Unlike the other cases this one breaks, and the lines after the switch write the
            // same no-exception reply.
            break;
        default:
            return super.onTransact(i, parcel, parcel1, j);
        }
        parcel1.writeNoException();
        return true;
    }
}
