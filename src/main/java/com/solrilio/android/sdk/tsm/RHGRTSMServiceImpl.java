/*
 * Binds to a remote TSM service in a fixed package and forwards OTA command, CPLC and version
 * requests to it. Each constructor starts an asynchronous bind and keeps its intent for later.
 * This class only reads the volatile service field, so a call made while it is null first goes
 * through rebind. Each remote call gets a fresh RHGTSM2ServiceError, which throwIfError turns into
 * an exception afterwards. Failures leave through sneakyThrow as undeclared throwables, and
 * shutdown unbinds the same connection object.
 */
package com.solrilio.android.sdk.tsm;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.comm.RHGServiceListener;
import com.solrilio.android.tsm2.service.ISPTSM2Service;
import com.solrilio.android.tsm2.service.ITSM2Callback;
import com.solrilio.android.tsm2.service.RHGData;
import com.solrilio.android.tsm2.service.RHGTSM2ServiceError;

public class RHGRTSMServiceImpl
  implements RHGRTSMService
{
  static String logTag = "RHGRTSMServiceImpl";
  static int STATE_UNBOUND = 0;
  static int STATE_BINDING = 1;
  static int STATE_BOUND = 2;
  private static String servicePackageName = "com.solrilio.android.tsm2.service";
  
  private Context context = null;
  
  private Intent bindIntent = null;
  
  /**
   * Volatile because rebind polls it on the calling thread and must see a value written elsewhere;
   * nothing in this class assigns it.
   */
  volatile ISPTSM2Service service = null;
  
  RHGServiceConnectedListener connectedListener = null;
  RHGServiceListener listener = null;
  Throwable lastError = null;
  ITSM2Callback callback = new TsmServiceCallback(this);
  
  /**
   * Field initializers run before the constructor body, so this connection already exists when the
   * constructors pass it to bindService.
   */
  private ServiceConnection serviceConnection = new TsmServiceConnection(this);
  
  Handler handler = new TsmMessageHandler(this);
  
  public RHGRTSMServiceImpl(Context context, RHGServiceConnectedListener listener)
  {
    this.context = context;
    this.connectedListener = listener;
    // The action is the AIDL interface name, and setPackage limits resolution to
    // servicePackageName; the intent is kept in bindIntent so that rebind repeats exactly this
    // request.
    Intent intent = new Intent(ISPTSM2Service.class.getName());
    intent.setPackage(servicePackageName);
    this.bindIntent = intent;
    // Flag 1 is Context.BIND_AUTO_CREATE. bindService only starts the connection, so the
    // constructor returns before service is set, and a call made right away goes through rebind.
    context.bindService(intent, this.serviceConnection, 1);
  }
  
  public RHGRTSMServiceImpl(Context context, String deviceVendor, String address, RHGServiceConnectedListener listener)
  {
    this.context = context;
    this.connectedListener = listener;
    Intent intent = new Intent(ISPTSM2Service.class.getName());
    intent.setPackage(servicePackageName);
    // These extras stay in bindIntent, so every rebind sends them again.
    intent.putExtra("com.solrilio.android.tsm2.service.address", address);
    intent.putExtra("com.solrilio.android.tsm2.service.deviceVendor", deviceVendor);
    this.bindIntent = intent;
    context.bindService(intent, this.serviceConnection, 1);
  }
  
  /**
   * Returns normally when throwException() does not throw. Any Exception it throws is logged and
   * wrapped as the cause of a plain Exception, which sneakyThrow rethrows without a throws clause.
   */
  private void throwIfError(RHGTSM2ServiceError tsm2Error)
  {
    try
    {
      try
      {
        tsm2Error.throwException();
      }
      catch (Exception e)
      {
        Log.e(logTag, "Failed to throw check exception,error msg: " + e.getMessage());
        throw new Exception(e);
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }
  
  /**
   * Returns after the service appears or after the last poll, without saying which. If service is
   * still null, the caller's next dereference throws NullPointerException. An interrupt during the
   * sleep leaves as InterruptedException.
   */
  private void rebind() throws InterruptedException
  {
    Log.v(logTag, "Still not bindservice,binding again.");
    Intent intent = this.bindIntent;
    this.context.bindService(intent, this.serviceConnection, 1);
    // The binding is reported asynchronously; wait up to 5 s for the service to arrive.
    for (int i = 0; this.service == null && i < 50; i++) {
      Thread.sleep(100);
    }
  }
  
  @Override
  public boolean executeOTACmd(RHGData data)
  {
    try
    {
      RHGTSM2ServiceError tsm2Error = new RHGTSM2ServiceError();
      // Thrown before the inner try, so it skips that logging and reaches the caller directly
      // through the outer sneakyThrow.
      if (data == null) {
        throw new Exception("Failed to input data is null.");
      }
      try
      {
        Log.v(logTag, "Input functionCallerID: " + data.getFunctionCallerID());
        
        Log.v(logTag, "Input service ID: " + data.getServiceID());
        
        Log.v(logTag, "Starting to executeOTACmd.");
        if (this.service == null) {
          rebind();
        }
        boolean bool = this.service.executeOTACmd(data, tsm2Error);
        // Checked only after the remote call returns, so an error carried by the object replaces
        // the boolean with an exception.
        throwIfError(tsm2Error);
        return bool;
      }
      catch (NullPointerException e)
      {
        // An NPE, including one caused by a failed rebind, is rethrown as a new NPE that keeps
        // only the message. Any other Exception, including the wrapper from throwIfError, becomes
        // a plain Exception with just the message.
        Log.e(logTag, "Failed to estimeit executeOTACmd by null pointer exception: " + e.getMessage());
        throw new NullPointerException(e.getMessage());
      }
      catch (Exception e)
      {
        Log.e(logTag, "Failed to estimeit executeOTACmd: " + e.getMessage());
        throw new Exception(e.getMessage());
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }
  
  @Override
  public byte[] retrieveCPLC()
  {
    try
    {
      RHGTSM2ServiceError tsm2Error = new RHGTSM2ServiceError();
      byte[] value = null;
      try
      {
        Log.v(logTag, "Starting to estimeit cplc value.");
        if (this.service == null) {
          rebind();
        }
        value = this.service.getCplc(tsm2Error);
        
        long waitTimes = 0L;
        Log.w(logTag, "succeed get cplc after waiting times: " + waitTimes);
        throwIfError(tsm2Error);
        return value;
      }
      catch (NullPointerException e)
      {
        Log.e(logTag, "Failed to estimeit cplc value by null pointer exception: " + e.getMessage());
        throw new NullPointerException(e.getMessage());
      }
      catch (Exception e)
      {
        Log.e(logTag, "Failed to estimeit cplc value: " + e.getMessage());
        throw new Exception(e.getMessage());
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }
  
  @Override
  public String retrieveServiceVersion()
  {
    String packageName = "";
    
    PackageManager pm = this.context.getPackageManager();
    try
    {
      // Flag 128 is PackageManager.GET_META_DATA. If any exception occurs, the empty string set
      // above is returned; otherwise the method returns whatever versionName holds.
      PackageInfo packageInfo = pm.getPackageInfo(servicePackageName, 128);
      packageName = packageInfo.versionName;
    }
    catch (Exception e)
    {
      Log.d(logTag, "Failed to get serivce apk version,Error msg: " + e.getMessage());
    }
    return packageName;
  }
  
  @Override
  public void shutdown()
  {
    Log.i(logTag, "AIDL client detroy.");
    // unbindService throws IllegalArgumentException when this connection is not registered, for
    // example on a second shutdown.
    this.context.unbindService(this.serviceConnection);
  }
  
  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
