/*
 * Client side of a Binder interface: each IPaymentService call is packed into a Parcel and sent
 * synchronously through the IBinder given at construction. Every method writes the same interface
 * token, then its arguments, and transacts with its own code. It then rethrows any exception the
 * remote side wrote into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class FingerprintUnlockProxy implements IPaymentService {
    private IBinder mRemote;

    FingerprintUnlockProxy(IBinder remote) {
        this.mRemote = remote;
    }

    /**
     * Transaction codes 1 to 4 and the argument order in each method must match what the remote
     * stub reads, or the call reaches the wrong handler or its data is misread.
     */
    @Override
    public final void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void registerCallback(ICardService callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            // A null callback is sent as a null binder, so the remote side receives null rather
            // than the call failing here.
            data.writeStrongBinder((callback != null ? callback.asBinder()
                    : null));
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void updateAnchor(IBinder token, int x,
    		int y, int width, int height) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data
                    .writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            data.writeStrongBinder(token);
            data.writeInt(x);
            data.writeInt(y);
            data.writeInt(width);
            data.writeInt(height);
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        
        return this.mRemote;
    }

    @Override
    public final void unregisterCallback(ICardService callback)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data
                    .writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockInterface");
            data.writeStrongBinder((callback != null ? callback.asBinder()
                    : null));
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
