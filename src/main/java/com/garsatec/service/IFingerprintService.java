/*
 * The contract shared by the stub, which implements it on the service side, and the proxy, which
 * forwards it across processes. Every method declares RemoteException because a call through the
 * proxy can fail in the Binder transport. Of the 21 methods, all but startCmd and getLastVerifyRes
 * take an IFingerprintClient as their first argument, and the proxy sends it as a binder.
 */
package com.garsatec.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Extending IInterface requires asBinder, which the stub answers with itself and the proxy with
 * its remote binder.
 */
public abstract interface IFingerprintService
  extends IInterface
{
  public abstract void cancel(IFingerprintClient client)
    throws RemoteException;
  
  public abstract int doclockoff(IFingerprintClient client)
    throws RemoteException;
  
  public abstract int doclockon(IFingerprintClient client)
    throws RemoteException;
  
  public abstract int doselftest(IFingerprintClient client, int value)
    throws RemoteException;
  
  public abstract boolean dotest(IFingerprintClient client, boolean enable)
    throws RemoteException;
  
  public abstract int fingerdown(IFingerprintClient client)
    throws RemoteException;
  
  public abstract int fingerup(IFingerprintClient client)
    throws RemoteException;
  
  public abstract String getIdName(IFingerprintClient client, int id)
    throws RemoteException;
  
  public abstract int[] getIds(IFingerprintClient client)
    throws RemoteException;
  
  public abstract long[] getLastVerifyRes()
    throws RemoteException;
  
  public abstract boolean open(IFingerprintClient client)
    throws RemoteException;
  
  public abstract void release(IFingerprintClient client)
    throws RemoteException;
  
  public abstract boolean removeData(IFingerprintClient client, int id)
    throws RemoteException;
  
  public abstract boolean setIdName(IFingerprintClient client, int id, String name)
    throws RemoteException;
  
  /**
   * Takes and returns raw byte arrays with no client argument; the service alone decides the reply
   * bytes.
   */
  public abstract byte[] startCmd(byte[] command)
    throws RemoteException;
  
  public abstract void startEnrol(IFingerprintClient client, int id)
    throws RemoteException;
  
  public abstract void startGuidedEnrol(IFingerprintClient client, int id)
    throws RemoteException;
  
  /**
   * ids are sent as a whole array, and may be null or empty.
   */
  public abstract void startIdentify(IFingerprintClient client, int[] ids)
    throws RemoteException;
  
  public abstract void startIdentify2(IFingerprintClient client, int first, int[] ids, int second)
    throws RemoteException;
  
  public abstract void updateForAli(IFingerprintClient client, String first, String second)
    throws RemoteException;
  
  public abstract boolean updateTA(IFingerprintClient client, String first, String second)
    throws RemoteException;
}
