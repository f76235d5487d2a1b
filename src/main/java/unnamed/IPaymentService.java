/*
 * Binder interface (IInterface) for a remote service. It registers and unregisters ICardService
 * callbacks, resets, and updates an anchor from an IBinder with position and size. Every call can
 * throw RemoteException.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPaymentService extends IInterface {
	/** 注册回调 */
	void registerCallback(final ICardService callback) throws RemoteException;

	/** 注销回调 */
	void unregisterCallback(final ICardService callback) throws RemoteException;

	/** 复位 */
	void reset() throws RemoteException;

	void updateAnchor(IBinder ib, int x, int y, int width, int height)
			throws RemoteException;

}
