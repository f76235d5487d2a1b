/*
 * Client-side Binder proxy for ICardService. Each call writes the same interface token, plus an
 * int mode where one is taken, and sends a one-way transaction to the remote object. The codes are
 * 1 startWithMode, 2 start, 3 stop, 4 release and 5 stopWithMode, and the receiving side must use
 * the same numbers. No reply parcel is passed, so calls return without waiting and report failures
 * only as RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class FingerprintUnlockCallbackProxy implements ICardService
{
    private IBinder remote;
    
    FingerprintUnlockCallbackProxy(IBinder remote)
    {
        this.remote = remote;
    }
    
    @Override
    public IBinder asBinder()
    {
        return this.remote;
    }

    @Override
    public void start() throws RemoteException
    {
        // The parcel comes from the pool and is recycled in finally even when transact throws.
        Parcel data = Parcel.obtain();
        try
        {
            // The token goes first because the receiving stub checks it before reading any
            // arguments.
            data.writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockCallback");
            this.remote.transact(2, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
            data.recycle();
        }
    }

    @Override
    public void startWithMode(int mode) throws android.os.RemoteException
    {
        Parcel data = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockCallback");
            // The mode follows the token, so the receiver must read it right after checking the
            // interface.
            data.writeInt(mode);
            this.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
            data.recycle();
        }
    }
    
    @Override
    public void stop() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockCallback");
            this.remote.transact(3, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
            data.recycle();
        }
    }

    @Override
    public void stopWithMode(int mode) throws RemoteException
    {
        Parcel data = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockCallback");
            data.writeInt(mode);
            this.remote.transact(5, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
            data.recycle();
        }        
    }

    @Override
    public void release() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.android.fingerprints.keyguard.IFingerprintUnlockCallback");
            this.remote.transact(4, data, null, IBinder.FLAG_ONEWAY);
        }
        finally
        {
            data.recycle();
        }
    }
}
