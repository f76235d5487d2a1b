/*
 * Turns each IFingerprintService call into a synchronous Binder transaction on the remote object
 * held in mRemote. Every method obtains a data and a reply Parcel and writes the interface token.
 * Most methods then write the client's binder, followed by the arguments in declaration order. The
 * method then transacts with a fixed code, rethrows any exception the service reported, reads the
 * result and recycles both parcels in finally. The codes and the write order must match
 * IFingerprintService$Stub.onTransact exactly, or the stub reads shifted fields or rejects the
 * token. IFingerprintService$Stub.asInterface creates this proxy when the binder has no local
 * implementation.
 */
package com.garsatec.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IFingerprintService$Stub$Proxy
  implements IFingerprintService
{
  /**
   * The binder given to the constructor; every transaction goes through it, and asBinder hands it
   * back so the proxy can be passed on as the same binder.
   */
  private IBinder mRemote;
  
  IFingerprintService$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }
  
  public IBinder asBinder()
  {
    return this.mRemote;
  }
  
  /**
   * Void calls still read the reply, because a flags value of 0 makes transact block until the
   * stub answers, and the reply header is where a remote failure shows up.
   */
  public void cancel(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      // A null client is sent as a null binder rather than failing here, so the stub's case 7
      // receives a null binder for it.
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(7, data, reply, 0);
      // Rethrows an exception that the service wrote in place of writeNoException; on success it
      // only consumes the header.
      reply.readException();
    }
    finally
    {
      // The recycles sit in finally so both parcels go back to the pool even when transact or
      // readException throws.
      reply.recycle();
      data.recycle();
    }
  }
  
  public int doclockoff(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(17, data, reply, 0);
      reply.readException();
      // The int result follows the exception header, matching case 17 in the stub, which writes
      // the header and then the int.
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public int doclockon(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(16, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public int doselftest(IFingerprintClient client, int value)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      // value goes after the binder because case 15 reads the binder first and then the int.
      data.writeInt(value);
      this.mRemote.transact(15, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public boolean dotest(IFingerprintClient client, boolean enable)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      // The boolean travels as an int. The reply is decoded as "not zero", so a service reply of 1
      // (or any other nonzero int) gives true.
      data.writeInt(enable ? 1 : 0);
      this.mRemote.transact(18, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public int fingerdown(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(13, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public int fingerup(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(14, data, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public String getIdName(IFingerprintClient client, int id)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      data.writeInt(id);
      this.mRemote.transact(10, data, reply, 0);
      reply.readException();
      // The name may come back null if the service returned null, since the stub writes it with
      // writeString.
      return reply.readString();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public int[] getIds(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(9, data, reply, 0);
      reply.readException();
      // createIntArray reads the length prefix written by writeIntArray; a null array on the
      // service side arrives here as null, and an empty one as a zero-length array.
      return reply.createIntArray();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public String getInterfaceDescriptor()
  {
    return "com.garsatec.service.IFingerprintService";
  }
  
  /**
   * Only the token is sent, with no client binder, so case 21 in the stub reads nothing after
   * enforceInterface.
   */
  public long[] getLastVerifyRes()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      this.mRemote.transact(21, data, reply, 0);
      reply.readException();
      return reply.createLongArray();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public boolean open(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(1, data, reply, 0);
      reply.readException();
      // open reports success as the int 1 written by case 1, decoded as nonzero.
      return reply.readInt() != 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public void release(IFingerprintClient client)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      this.mRemote.transact(8, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public boolean removeData(IFingerprintClient client, int id)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      data.writeInt(id);
      this.mRemote.transact(6, data, reply, 0);
      reply.readException();
      // removeData's result is whatever boolean the service returned for this id, carried as 1 or
      // 0.
      return reply.readInt() != 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public boolean setIdName(IFingerprintClient client, int id, String name)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      data.writeInt(id);
      // The order id then name must match case 11, which calls readInt before readString.
      data.writeString(name);
      this.mRemote.transact(11, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  /**
   * Like getLastVerifyRes, this sends no client binder. The byte array is passed through unchanged
   * in both directions, and a null command reaches the service as null.
   */
  public byte[] startCmd(byte[] command)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeByteArray(command);
      this.mRemote.transact(20, data, reply, 0);
      reply.readException();
      return reply.createByteArray();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public void startEnrol(IFingerprintClient client, int id)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      data.writeInt(id);
      this.mRemote.transact(2, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public void startGuidedEnrol(IFingerprintClient client, int id)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      data.writeInt(id);
      this.mRemote.transact(3, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public void startIdentify(IFingerprintClient client, int[] ids)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      // writeIntArray writes a length before the elements, which is what lets the stub's
      // createIntArray rebuild the array; a null ids is allowed.
      data.writeIntArray(ids);
      this.mRemote.transact(4, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public void startIdentify2(IFingerprintClient client, int first, int[] ids, int second)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      // Example: startIdentify2(c, 3, {7, 9}, 5) writes the binder, then 3, then the array length
      // 2 with 7 and 9, then 5. Case 5 reads them back in that same order.
      data.writeInt(first);
      data.writeIntArray(ids);
      data.writeInt(second);
      this.mRemote.transact(5, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public void updateForAli(IFingerprintClient client, String first, String second)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      // Both arguments are strings, so swapping the writes would not fail; the stub would just
      // receive first and second exchanged.
      data.writeString(first);
      data.writeString(second);
      this.mRemote.transact(12, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  public boolean updateTA(IFingerprintClient client, String first, String second)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.garsatec.service.IFingerprintService");
      data.writeStrongBinder(client != null ? client.asBinder() : null);
      // Same order rule as updateForAli: first, then second. Only the transaction code (19 instead
      // of 12) and the boolean reply differ.
      data.writeString(first);
      data.writeString(second);
      this.mRemote.transact(19, data, reply, 0);
      reply.readException();
      return reply.readInt() != 0;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
