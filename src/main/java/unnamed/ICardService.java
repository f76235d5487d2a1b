/*
 * Binder interface for starting, stopping and releasing a card service, with mode-taking variants
 * of start and stop.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ICardService extends IInterface {
    void start() throws RemoteException;

    void startWithMode(int mode) throws RemoteException;

    void stop() throws RemoteException;

    void stopWithMode(int mode) throws RemoteException;

    void release() throws RemoteException;
}
