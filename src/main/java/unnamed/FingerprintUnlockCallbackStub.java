/*
 * Binder stub that receives remote calls for the descriptor below and dispatches them to the
 * ICardService methods a subclass implements. asInterface returns the local object when the binder
 * lives in this process and otherwise wraps it in a proxy. onTransact checks the interface token,
 * reads an int argument where the call takes one, and calls start, startWithMode, stop,
 * stopWithMode or release without writing reply data.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FingerprintUnlockCallbackStub extends Binder implements ICardService {

	private static final String DESCRIPTOR = "com.android.fingerprints.keyguard.IFingerprintUnlockCallback";

	public FingerprintUnlockCallbackStub() {
		// Registers this object under the descriptor so that queryLocalInterface in asInterface
		// can return it directly.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * Cast an IBinder object into an com.android.fingerprints.keyguard.IFingerprintUnlockCallback
	 * interface, generating a proxy if needed.
	 */
	public static ICardService asInterface(IBinder proxy) {
		if ((proxy == null)) {
			return null;
		}

		IInterface localInterface = proxy.queryLocalInterface(DESCRIPTOR);
		if ((localInterface != null) && (localInterface instanceof ICardService)) {
			return (ICardService) localInterface;
		}

		return new FingerprintUnlockCallbackProxy(proxy);
	}

	/**
	 * Allow cast as this
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Process RPC. Handle transaction
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		
		switch (code) {
		case INTERFACE_TRANSACTION: {
			// An interface query is answered with the descriptor string.
			reply.writeString(DESCRIPTOR);
			return true;
		}

		case 2: {
			// enforceInterface throws SecurityException when the caller's interface token does not
			// match.
			data.enforceInterface(DESCRIPTOR);
			start();
			return true;
		}

		case 1: {
			data.enforceInterface(DESCRIPTOR);
			startWithMode(data.readInt());
			return true;
		}

		case 3: {
			data.enforceInterface(DESCRIPTOR);
			stop();
			return true;
		}

		case 5: {
			data.enforceInterface(DESCRIPTOR);
			stopWithMode(data.readInt());
			return true;
		}

		case 4: {
			data.enforceInterface(DESCRIPTOR);
			release();
			return true;
		}

		}
		
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

}
