/*
 * Server-side base that a concrete service extends and fills in by implementing
 * IFingerprintService. Binder delivers each incoming call to onTransact, which checks the
 * interface token and reads the arguments in the order the proxy wrote them. It then calls the
 * abstract method on this object and writes a no-exception header followed by any result.
 * asInterface is the client-side entry point: it returns the local object when the service lives
 * in the same process and otherwise wraps the binder in IFingerprintService$Stub$Proxy. The
 * constructor's attachInterface is what makes that local lookup succeed.
 */
package com.garsatec.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IFingerprintService$Stub
        extends Binder
        implements IFingerprintService {
    private static final String DESCRIPTOR = "com.garsatec.service.IFingerprintService";
    /**
     * Transaction codes, one per interface method. Each must equal both the literal passed to
     * transact in the proxy and the case label in onTransact; for example, open is 1 in all three
     * places.
     */
    static final int TRANSACTION_cancel = 7;
    static final int TRANSACTION_doclockoff = 17;
    static final int TRANSACTION_doclockon = 16;
    static final int TRANSACTION_doselftest = 15;
    static final int TRANSACTION_dotest = 18;
    static final int TRANSACTION_fingerdown = 13;
    static final int TRANSACTION_fingerup = 14;
    static final int TRANSACTION_getIdName = 10;
    static final int TRANSACTION_getIds = 9;
    static final int TRANSACTION_getLastVerifyRes = 21;
    static final int TRANSACTION_open = 1;
    static final int TRANSACTION_release = 8;
    static final int TRANSACTION_removeData = 6;
    static final int TRANSACTION_setIdName = 11;
    static final int TRANSACTION_startCmd = 20;
    static final int TRANSACTION_startEnrol = 2;
    static final int TRANSACTION_startGuidedEnrol = 3;
    static final int TRANSACTION_startIdentify = 4;
    static final int TRANSACTION_startIdentify2 = 5;
    static final int TRANSACTION_updateForAli = 12;
    static final int TRANSACTION_updateTA = 19;

    /**
     * Registers this object under the descriptor, so that queryLocalInterface on this binder
     * returns it and in-process callers skip parceling.
     */
    public IFingerprintService$Stub() {
        attachInterface(this, "com.garsatec.service.IFingerprintService");
    }

    /**
     * A null binder gives null. A binder that resolves to a local IFingerprintService is returned
     * as is, so calls become direct method calls. Any other binder gets a new proxy on each call.
     */
    public static IFingerprintService asInterface(IBinder binder) {
        IFingerprintService service;
        if (binder == null) {
            service = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.garsatec.service.IFingerprintService");
            // The instanceof check keeps the cast from failing if something of another type was
            // registered under the same descriptor.
            if ((localInterface != null) && ((localInterface instanceof IFingerprintService))) {
                service = (IFingerprintService) localInterface;
            } else {
                service = new IFingerprintService$Stub$Proxy(binder);
            }
        }
        return service;
    }

    /**
     * The stub is itself the Binder, so it returns this.
     */
    public IBinder asBinder() {
        return this;
    }

    /**
     * Returns true for every code listed below; unlisted codes go to Binder.onTransact, whose
     * answer is returned as is.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        boolean handled;
        switch (code) {
            case 1598968902:
                // INTERFACE_TRANSACTION: report the descriptor
                reply.writeString("com.garsatec.service.IFingerprintService");
                handled = true;
                break;
            case 1: {
                // Checks the token the proxy wrote first and throws before any argument is read if
                // it does not match.
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                // Turns the sent binder back into an IFingerprintClient so the service can use the
                // client it was given.
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                boolean opened = open(client);
                // The header is written only after open returns normally, so if open throws,
                // neither it nor the result is written here; the proxy's readException expects
                // this header before the int.
                reply.writeNoException();
                reply.writeInt(opened ? 1 : 0);
                handled = true;
                break;
            }
            case 2: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int id = data.readInt();
                startEnrol(client, id);
                reply.writeNoException();
                handled = true;
                break;
            }
            case 3: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int id = data.readInt();
                startGuidedEnrol(client, id);
                reply.writeNoException();
                handled = true;
                break;
            }
            case 4: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                // Rebuilds the array from its length prefix; a null array sent by the proxy
                // arrives as null.
                int[] ids = data.createIntArray();
                startIdentify(client, ids);
                reply.writeNoException();
                handled = true;
                break;
            }
            case 5: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                // Reads first, ids, second in the proxy's write order. With the proxy example 3,
                // {7, 9}, 5, this yields first = 3, ids = {7, 9} and second = 5.
                int first = data.readInt();
                int[] ids = data.createIntArray();
                int second = data.readInt();
                startIdentify2(client, first, ids, second);
                reply.writeNoException();
                handled = true;
                break;
            }
            case 6: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int id = data.readInt();
                boolean removed = removeData(client, id);
                reply.writeNoException();
                reply.writeInt(removed ? 1 : 0);
                handled = true;
                break;
            }
            case 7: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                cancel(client);
                reply.writeNoException();
                // Void methods answer with the header alone, which the proxy consumes with
                // readException.
                handled = true;
                break;
            }
            case 8: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                release(client);
                reply.writeNoException();
                handled = true;
                break;
            }
            case 9: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int[] ids = getIds(client);
                reply.writeNoException();
                // Written with a length prefix so the proxy's createIntArray can rebuild it; a
                // null result is sent as null.
                reply.writeIntArray(ids);
                handled = true;
                break;
            }
            case 10: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int id = data.readInt();
                String name = getIdName(client, id);
                reply.writeNoException();
                reply.writeString(name);
                handled = true;
                break;
            }
            case 11: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int id = data.readInt();
                // The string is read after the id because the proxy's setIdName writes them in
                // that order.
                String name = data.readString();
                boolean named = setIdName(client, id, name);
                reply.writeNoException();
                reply.writeInt(named ? 1 : 0);
                handled = true;
                break;
            }
            case 12: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                String first = data.readString();
                String second = data.readString();
                updateForAli(client, first, second);
                reply.writeNoException();
                handled = true;
                break;
            }
            case 13: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int result = fingerdown(client);
                reply.writeNoException();
                reply.writeInt(result);
                handled = true;
                break;
            }
            case 14: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int result = fingerup(client);
                reply.writeNoException();
                reply.writeInt(result);
                handled = true;
                break;
            }
            case 15: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int value = data.readInt();
                int result = doselftest(client, value);
                reply.writeNoException();
                reply.writeInt(result);
                handled = true;
                break;
            }
            case 16: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int result = doclockon(client);
                reply.writeNoException();
                reply.writeInt(result);
                handled = true;
                break;
            }
            case 17: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                int result = doclockoff(client);
                reply.writeNoException();
                reply.writeInt(result);
                handled = true;
                break;
            }
            case 18: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                // Any nonzero int counts as true, matching the proxy's 1 or 0 encoding of enable.
                boolean enable = data.readInt() != 0;
                boolean passed = dotest(client, enable);
                reply.writeNoException();
                reply.writeInt(passed ? 1 : 0);
                handled = true;
                break;
            }
            case 19: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                IFingerprintClient client = IFingerprintClient$Stub.asInterface(data.readStrongBinder());
                String first = data.readString();
                String second = data.readString();
                boolean updated = updateTA(client, first, second);
                reply.writeNoException();
                reply.writeInt(updated ? 1 : 0);
                handled = true;
                break;
            }
            case 20: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                // Case 20 reads no client binder, because the proxy's startCmd writes only the
                // byte array after the token.
                byte[] command = data.createByteArray();
                byte[] response = startCmd(command);
                reply.writeNoException();
                reply.writeByteArray(response);
                handled = true;
                break;
            }
            case 21: {
                data.enforceInterface("com.garsatec.service.IFingerprintService");
                // Nothing follows the token for case 21, so the call is made straight after
                // enforceInterface.
                long[] lastVerifyRes = getLastVerifyRes();
                reply.writeNoException();
                reply.writeLongArray(lastVerifyRes);
                handled = true;
                break;
            }
            default:
                // Unknown codes are left to Binder's default handling.
                handled = super.onTransact(code, data, reply, flags);
                break;
        }
        return handled;
    }
}
