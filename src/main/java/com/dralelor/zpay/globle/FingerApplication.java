/*
 * Application object whose onCreate binds the fingerprint unlock service, looks up the NFC
 * adapter, starts APICloud and then fills the static phone and tab tables that screens read.
 * Fingerprint unlock callbacks go through dispatch and cancelDispatch. Both use apiBridge directly
 * when it is set; when it is not, dispatch hands the registration to a FingerprintBindTask on a
 * new thread. It also keeps an ordered list of registered activities and a list of unique string
 * keys, each created on first use.
 */
package com.dralelor.zpay.globle;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Handler;

import com.qrcode.scan.R;
import com.dralelor.net.common.ZTEPayApplication;
import com.dralelor.zpay.base.BaseMyFunctionActivity;
import com.uzmap.pkg.openapi.APICloud;
import com.uzmap.pkg.uzkit.request.APICloudHttpClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Logger2;
import unnamed.AppPrefs;
import unnamed.FingerprintUnlockCallbackStub;
import unnamed.IPaymentService;
import unnamed.FingerprintBindTask;
import unnamed.FingerprintConnection;

public class FingerApplication extends ZTEPayApplication
{
	
	public static String[] supportedPhones;

	/**
	 * 支持的手机对应的icon
	 */
	public static int[] phoneIconIds;

	/**
	 * 主页页签的标题与图标
	 */
	public static String[] tabTitles;
	public static int[] tabIcons;

	public NfcAdapter nfcAdapter;

  private List<String> registeredKeys;
  private FingerprintConnection fingerprintConnection;
  
  public IPaymentService apiBridge;
  public List activities;
  public static Integer instanceCount;

  static
  {
    instanceCount = Integer.valueOf(0);
  }

  public FingerApplication()
  {
    fingerprintConnection = new FingerprintConnection(this, (byte)0);
  }

  public final void loadPhoneConfig()
  {
    // A stored flag of "1" selects the four-icon phone set and two home tabs. Any other value
    // selects three icons and one tab, and that includes the "" default when nothing is stored.
    String smartcard_flag = (String)AppPrefs.get2("supported_phones_smartcard_flag", "");
    if ("1".equals(smartcard_flag))
    {
      supportedPhones = getResources().getStringArray(R.array.supported_phones_1);
      phoneIconIds = (new int[] { R.drawable.apple, R.drawable.huawei, R.drawable.zte, R.drawable.samsung });
      tabTitles = getResources().getStringArray(R.array.tab_titles_1);
      tabIcons = (new int[] { R.drawable.icon_addbankcard, R.drawable.luqu });
    }else{
      supportedPhones = getResources().getStringArray(R.array.supported_phones_2);
      phoneIconIds = (new int[] { R.drawable.apple, R.drawable.zte, R.drawable.samsung });
      tabTitles = getResources().getStringArray(R.array.tab_titles_2);
      tabIcons = (new int[] { R.drawable.icon_addbankcard });
    }
  }

  /**
   * Adds s only if no equal string is already present. With keys ["a"], adding "a" returns false
   * and leaves the list unchanged, while adding "b" appends it and returns true. The search is
   * linear in the number of keys.
   */
  public final boolean addUniqueKey(String s)
  {
    boolean flag;
    if (registeredKeys == null)
      registeredKeys = new ArrayList(10);
    if (registeredKeys.size() != 0)
    {
      Iterator iterator = registeredKeys.iterator();
      do
      {
        if (!iterator.hasNext())
        {
          registeredKeys.add(s);
          flag = true;
          return flag;
        }
      }
      while (!((String)iterator.next()).equals(s));
      flag = false;
    }
    else
    {
      registeredKeys.add(s);
      flag = true;
    }
    
    return flag;
  }

  public final void cancelDispatch(FingerprintUnlockCallbackStub fingerprintunlockcallbackstub)
  {
    try
    {
      if (apiBridge != null)
        apiBridge.unregisterCallback(fingerprintunlockcallbackstub);
    }
    catch (Exception exception)
    {
      Logger2.logError(exception);
    }
  }

  public final void dispatch(FingerprintUnlockCallbackStub fingerprintunlockcallbackstub)
  {
    // With no service bridge yet, registration is handed to a FingerprintBindTask on a new thread
    // instead of being done here. Once apiBridge is set, the callback is registered directly and
    // any failure is only logged.
    if (apiBridge == null)
    {
      (new Thread(new FingerprintBindTask(this, fingerprintunlockcallbackstub))).start();
    }
    else
    {
      try
      {
        apiBridge.registerCallback(fingerprintunlockcallbackstub);
      }
      catch (Exception exception)
      {
        Logger2.logError(exception);
      }
    }
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    Intent intent = new Intent("com.talletia.fingerprint.main.FingerprintUnlockService");
    intent.setPackage("com.talletia.fingerprints");
    // Flag 1 is Context.BIND_AUTO_CREATE, so the fingerprint service in the other package is
    // created if it is not running. The connection object passed here was made in the constructor.
    bindService(intent, fingerprintConnection, 1);
    NfcManager nfcManager = (NfcManager)getSystemService("nfc");
    // getDefaultAdapter returns null on devices without NFC, so nfcAdapter may be null for
    // anything that reads it later.
    nfcAdapter = nfcManager.getDefaultAdapter();
    Handler handler = new Handler();
    APICloud.initialize(this);
    APICloudHttpClient.createInstance(this);
    loadPhoneConfig();

  }

  public final void registerActivity(BaseMyFunctionActivity basemyfunctionactivity)
  {
    if (activities == null)
      activities = new ArrayList(10);
    activities.add(basemyfunctionactivity);
  }
}
