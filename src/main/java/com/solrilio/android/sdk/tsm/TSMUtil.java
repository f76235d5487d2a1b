/*
 * Static helpers around a TSM service package and a secure element. They check whether the service
 * package, or a second agent package, is installed and whether the service version is new enough.
 * They can copy a bundled APK out of the assets and open the system installer on it. They also
 * probe a secure element through an SEConnection with a SELECT command, to tell whether an applet
 * instance, or an SSD with keysets, exists. The install path uses the static mContext, so
 * isTSMServiceAPKExist or isSamSungServiceAPKExist must run before installRHGTSMServiceAPK.
 * Failures are rethrown undeclared through sneakyThrow.
 */
package com.solrilio.android.sdk.tsm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.smx.CommandAPDU;
import com.solrilio.android.nfc.io.exception.AppletNotFoundException;
import com.solrilio.android.nfc.io.exception.NoARARuleException;
import com.solrilio.android.nfc.io.smartcard.SMXIOFactory;
import com.solrilio.android.sdk.exception.SEAccessException;
import com.solrilio.android.sdk.se.SEConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.NoSuchElementException;

public class TSMUtil
{
  private static String TAG = "TSMUtil";
  
  /**
   * The package whose presence and version isTSMServiceAPKExist and compareAgentVerVal check, and
   * whose data directory isAPKInstalled looks for.
   */
  private static String TSM_ANDROID_SDK_PKGNAME = "com.solrilio.android.tsm2.service";
  private static final String SKMS_AGENT_PACKAGENAME = "com.skms.android.agent";
  /**
   * Only isTSMServiceAPKExist and isSamSungServiceAPKExist assign this. installRHGTSMServiceAPK,
   * copyRHGTSMService and update read it, so calling them first fails with NullPointerException.
   */
  private static Context mContext = null;
  
  /**
   * Names both the asset to copy and the copy in the files directory. installRHGTSMServiceAPK
   * overwrites it with any non-empty name, and the new value stays for later calls.
   */
  private static String APK_NAME = "RHGTSMService23.apk";
  
  private static String UPDATE_TSMSERVICE_APK_URL = "";
  
  /**
   * Returned by retrieveSDKVersionCode and logged by isTSMServiceAPKExist.
   */
  private static String VERSION_SKD = "2.2.5";
  public static boolean isNeedInitLog4J = true;
  
  private static boolean compareAgentVerVal(Context context)
  {
    boolean isModifyCert = true;
    int mFstVer = 0;int mScdVer = 0;int mTrdVer = 0;
    PackageManager pm = context.getPackageManager();
    
    try
    {
      PackageInfo packageInfo = pm.getPackageInfo(TSM_ANDROID_SDK_PKGNAME, PackageManager.GET_META_DATA);
      
      String prgPkgVerVal = packageInfo.versionName;
      Log.d(TAG, "Retrieved serivce apk version: " + prgPkgVerVal);
      
      // Reads single characters at positions 0, 2 and 4 as digits. "2.3.0" returns true, "2.2.3"
      // returns false, "1.9.9" stops here and returns false, and a first digit above 2 returns
      // true once the other two parse.
      mFstVer = Integer.parseInt(prgPkgVerVal.substring(0, 1));
      Log.d(TAG, "Agent first number: " + mFstVer);
      if (mFstVer >= 2)
      {
        mScdVer = Integer.parseInt(prgPkgVerVal.substring(2, 3));
        Log.d(TAG, "Agent second number: " + mScdVer);
        
        mTrdVer = Integer.parseInt(prgPkgVerVal.substring(4, 5));
        Log.d(TAG, "Agent third number: " + mTrdVer);
        if ((mFstVer == 2) && ((mScdVer < 2) || ((mScdVer == 2) && (mTrdVer < 4))))
        {
          isModifyCert = false;
          Log.d(TAG, "Failed to the agent version too low.");
        }
      }
      else
      {
        isModifyCert = false;
        Log.d(TAG, "Failed to the agent version too low.");
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
      // A missing package leaves isModifyCert at its initial true. NumberFormatException or
      // StringIndexOutOfBoundsException from parsing is not caught here and goes to the caller.
      Log.d(TAG, "Failed to get serivce apk version,Error msg: " + e.getMessage());
    }
    return isModifyCert;
  }
  
  /**
   * Copies the asset named APK_NAME into the app's files directory under the same name, then calls
   * update to open the installer on that copy.
   */
  private static void copyRHGTSMService()
  {
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    try
    {
      AssetManager assetManager = mContext.getAssets();
      
      inputStream = assetManager.open(APK_NAME);
      BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
      DataInputStream dataInputStream = new DataInputStream(bufferedInputStream);
      // Opened world-readable so that the installer activity started by update, which runs in
      // another app, can read the file from its path.
      fileOutputStream = mContext.openFileOutput(APK_NAME, Context.MODE_WORLD_READABLE);
      
      BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
      

      // The buffer size comes from available(), and the loop writes each chunk read until read
      // returns -1.
      int length = dataInputStream.available();
      Log.v(TAG, "File len: " + length);
      byte[] buffer = new byte[length];
      
      int len = -1;
      while ((len = dataInputStream.read(buffer)) != -1) {
        bufferedOutputStream.write(buffer, 0, len);
      }
      // Closed before update so the buffered bytes are flushed before the installer opens the
      // file. The finally block closes again through closeQuietly, which also covers the paths
      // that throw.
      bufferedOutputStream.close();
      dataInputStream.close();
      bufferedInputStream.close();
      inputStream.close();
      
      update();
    }
    catch (IOException e)
    {
      // All three handlers behave the same: each prints the stack trace and rethrows the same
      // exception undeclared.
      e.printStackTrace();
      throw sneakyThrow(e);
    }
    catch (IllegalArgumentException e)
    {
      e.printStackTrace();
      throw sneakyThrow(e);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw sneakyThrow(e);
    }
    finally
    {
      closeQuietly(inputStream);
      closeQuietly(fileOutputStream);
    }
  }
  
  private static void closeQuietly(Closeable closeable)
  {
    // Null is skipped. An IOException from close is logged, not thrown, so it does not replace an
    // exception already in flight.
    if (closeable != null) {
      try
      {
        closeable.close();
      }
      catch (IOException e)
      {
        Log.w(TAG, "Failed to close stream: " + e.getMessage());
      }
    }
  }
  
  public static void installRHGTSMServiceAPK(String apkName)
  {
    try
    {
      InputStream inputStream = null;
      
      // A null or empty apkName keeps the current APK_NAME.
      if ((apkName != null) && (apkName.length() > 0)) {
        APK_NAME = apkName;
      }
      try
      {
        AssetManager assetManager = mContext.getAssets();
        
        // Opening the asset only tests that it exists; the stream is closed before
        // copyRHGTSMService reopens it. A missing asset becomes a FileNotFoundException with a
        // fixed message, and other errors pass through unchanged.
        inputStream = assetManager.open(APK_NAME);
        if (inputStream != null) {
          inputStream.close();
          copyRHGTSMService();
        }
      }
      catch (FileNotFoundException e)
      {
        Log.e(TAG, "Failed to find RHGTSM apk");
        throw new FileNotFoundException("Failed to find RHGTSM apk");
      }
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }
  
  private boolean isAPKInstalled()
  {
    // Checks the package's data directory by a hard-coded path, not through PackageManager.
    File file = new File("/data/data/" + TSM_ANDROID_SDK_PKGNAME);
    if (file.exists()) {
      return true;
    }
    return false;
  }
  
  private static boolean isExistKeySet(byte[] keySetRsp)
  {
    // Splits the hex text on "C004" and wants at least four pieces; split keeps a leading empty
    // piece but drops trailing ones. "01C00402C00403C00404" gives four pieces and true,
    // "01C00402C00403C004" gives three and false, and "C004AAC004BBC004CC" gives four and true.
    String keySetRspStr = ByteUtil.byteArrayToHex(keySetRsp);
    String[] keySetList = keySetRspStr.split("C004");
    if ((keySetList != null) && (keySetList.length >= 4)) {
      return true;
    }
    return false;
  }
  
  public static boolean isInstanceExisted(SEConnection controller, String aid)
  {
    try
    {
      boolean isExisted = false;
      // A null connection, or a null or empty AID, returns false before anything is sent to the
      // element.
      if ((controller == null) || (aid == null) || ("".equalsIgnoreCase(aid)))
      {
        Log.e(TAG, "isAppletLoaded return false as AID is null or se connection is null!");
        return false;
      }
      try
      {
        Log.v(TAG, "Starting to get instance id status,aid: " + aid);
        
        byte[] selectCmdByte = CommandAPDU.createSelectAPDU(ByteUtil.hexToByteArray(aid)).getApdu();
        Log.d(TAG, "Helper select command apdu: " + ByteUtil.byteArrayToHex(selectCmdByte));
        byte[] rsp = controller.exchange(selectCmdByte);
        // The select command is built from the hex AID, and processSelectResult judges the reply.
        boolean isSelectOK = processSelectResult(rsp);
        if (!isSelectOK) {
          Log.d(TAG, "isAppletLoaded return false as select failed!");
        } else {
          Log.d(TAG, "isAppletLoaded return true as select OK!");
          isExisted = true;
        }
      }
      catch (NoARARuleException e)
      {
        Log.w(TAG, "no ARA rule: " + e.getMessage());
      }
      catch (AppletNotFoundException e)
      {
        Log.w(TAG, "no applet found " + e.getMessage());
      }
      catch (SecurityException e)
      {
        Log.w(TAG, "no ARA rule: " + e.getMessage());
      }
      catch (NoSuchElementException e)
      {
        Log.w(TAG, "no applet found " + e.getMessage());
      }
      catch (Exception e)
      {
        Log.e(TAG, " Retrievd isInstanceExisted state:" + e.getMessage());
        e.printStackTrace();
        throw new SEAccessException(e.getMessage());
      }
      Log.v(TAG, "Retrievd isInstanceExisted state: " + aid);
      
      return isExisted;
    }
    catch (Throwable t)
    {
      throw sneakyThrow(t);
    }
  }
  
  public static boolean isSESupported(Context context)
  {
    return SMXIOFactory.isSESupported(context);
  }
  
  public static boolean isSamSungServiceAPKExist(Context context)
  {
    boolean isSamSungAgentInstalled = false;
    mContext = context;
    // Scans every installed package for a case-insensitive match on this literal, which equals
    // SKMS_AGENT_PACKAGENAME, and stops at the first match. Also sets mContext as a side effect.
    List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < packages.size(); i++)
    {
      PackageInfo packageInfo = packages.get(i);
      if (packageInfo.packageName.equalsIgnoreCase("com.skms.android.agent"))
      {
        isSamSungAgentInstalled = true;
        break;
      }
    }
    return isSamSungAgentInstalled;
  }
  
  public static boolean isTSMServiceAPKExist(Context context)
  {
    boolean isRSAAgentInstalled = false;
    // Sets mContext before anything else, so the install helpers can run after this call.
    mContext = context;
    String sdkVer = retrieveSDKVersionCode();
    Log.i(TAG, "SDK Version: " + sdkVer);
    List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < packages.size(); i++)
    {
      PackageInfo packageInfo = packages.get(i);
      if (packageInfo.packageName.equalsIgnoreCase(TSM_ANDROID_SDK_PKGNAME)) {
        try
        {
          // True only when compareAgentVerVal accepts the version. A version that is too low, or
          // one that throws while parsing (which is printed), leaves the result false, since
          // isRSAAgentInstalled is never changed.
          if (compareAgentVerVal(context)) {
            return true;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return isRSAAgentInstalled;
  }
  
  private static boolean processSelectResult(byte[] myRFCIOResult)
  {
    boolean isSelectOK = false;
    // A null reply, or one shorter than 2 bytes, gives false.
    if (myRFCIOResult == null)
    {
      System.err.println("RFCIOResult is Null!");
    }
    else
    {
      int myLen = myRFCIOResult.length;
      if ((myRFCIOResult == null) || (myLen < 2))
      {
        System.err.println("Result Codes is Invalid!");
      }
      else
      {
        System.out.println("Select APDU Response: " + ByteUtil.byteArrayToHex(myRFCIOResult));
        
        byte[] myResultCodes = new byte[2];
        // The last two bytes form the status word. 90 00 gives true, 6A 82 (106 and -126 as signed
        // bytes) gives false, and any other word, for example 62 83, gives true and is logged as
        // maybe locked.
        myResultCodes[1] = myRFCIOResult[(myLen - 1)];
        myResultCodes[0] = myRFCIOResult[(myLen - 2)];
        
        byte[] temp = new byte[2];
        temp[0] = 106;
        temp[1] = -126;
        
        System.out.println("Select Result: " + ByteUtil.byteArrayToHex(myResultCodes));
        if (ByteUtil.compareByte(myResultCodes, new byte[] { -112, 0 }))
        {
          System.out.println("Application is Installed!");
          isSelectOK = true;
        }
        else if (ByteUtil.compareByte(myResultCodes, temp))
        {
          System.err.println("Application not found!");
          isSelectOK = false;
        }
        else
        {
          System.out.println("Application maybe Locked!");
          isSelectOK = true;
        }
      }
    }
    return isSelectOK;
  }
  
  public static String retrieveSDKVersionCode()
  {
    return VERSION_SKD;
  }
  
  /**
   * Unlike isInstanceExisted this is an instance method. It returns true only when the select
   * passes processSelectResult and the follow-up response passes isExistKeySet. The four listed
   * exception types give false, and any other exception becomes the declared SEAccessException.
   */
  public boolean isSSDExisted(SEConnection controller, String ssdId)
    throws SEAccessException
  {
    boolean isCreated = false;
    if ((controller == null) || (ssdId == null) || ("".equalsIgnoreCase(ssdId)))
    {
      Log.e(TAG, "isAppletLoaded return false as AID is null or se connection is null!");
      return false;
    }
    try
    {
      byte[] ssdAID = ByteUtil.hexToByteArray(ssdId);
      byte[] selectCmdByte = CommandAPDU.createSelectAPDU(ssdAID).getApdu();
      Log.d(TAG, "Helper select command apdu: " + ByteUtil.byteArrayToHex(selectCmdByte));
      byte[] rsp = controller.exchange(selectCmdByte);
      boolean isSelectOK = processSelectResult(rsp);
      if (isSelectOK)
      {
        // A fixed five-byte command, sent only after the select is judged successful. The whole
        // response, including its last two bytes, is then tested by isExistKeySet.
        byte[] getKeyCmd = { -128, -54, 0, -32, 0 };
        byte[] getKeyRsp = controller.exchange(getKeyCmd);
        Log.d(TAG, "SSD keyset reponse apdu: " + ByteUtil.byteArrayToHex(getKeyRsp));
        if (isExistKeySet(getKeyRsp))
        {
          isCreated = true;
          Log.d(TAG, "isSSDCreated status: " + isCreated);
        }
        else
        {
          Log.d(TAG, "Keyset not exist.");
          isCreated = false;
        }
      }
      else
      {
        Log.e(TAG, "SSD not exist,aid: " + ByteUtil.byteArrayToHex(ssdAID));
        isCreated = false;
      }
    }
    catch (NoARARuleException e)
    {
      Log.w(TAG, "no ARA rule: " + e.getMessage());
      isCreated = false;
    }
    catch (AppletNotFoundException e)
    {
      Log.w(TAG, "no applet found " + e.getMessage());
      isCreated = false;
    }
    catch (SecurityException e)
    {
      Log.w(TAG, "no ARA rule: " + e.getMessage());
      isCreated = false;
    }
    catch (NoSuchElementException e)
    {
      Log.w(TAG, "no applet found " + e.getMessage());
      isCreated = false;
    }
    catch (Exception e)
    {
      Log.e(TAG, " Retrievd isInstanceExisted state:" + e.getMessage());
      e.printStackTrace();
      throw new SEAccessException(e.getMessage());
    }
    return isCreated;
  }
  
  public static void setLogLevel4Debug(boolean isDebug)
  {
  }
  
  private static void update()
  {
    Log.v(TAG, "Updating apk.");
    Intent intent = new Intent("android.intent.action.VIEW");
    // The files-directory path is built by hand so that it names the copy written through
    // openFileOutput.
    String apkPath = "/data/data/" + mContext.getPackageName() + "/files";
    intent.setDataAndType(Uri.fromFile(new File(apkPath, APK_NAME)), "application/vnd.android.package-archive");
    
    // Required when starting an activity from a context that is not an Activity, which mContext
    // may be.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    mContext.startActivity(intent);
  }
  
  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
