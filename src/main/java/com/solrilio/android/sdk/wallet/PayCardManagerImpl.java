/*
 * Opens a basic-channel smart-card IO by a fixed AID and pairs it with a CRS helper. It answers
 * payment-app requests through them: activate, deactivate, and whether a default app exists or
 * equals a given AID. Before using the IO, requests call waitForSmartIO, which waits and then
 * throws RuntimeException if the field is still null, as it is after shutdown.
 */
package com.solrilio.android.sdk.wallet;

public class PayCardManagerImpl implements PayCardManager 
{
  static String tag = "WalletMgrImpl";
  /**
   * Set only by the constructor from getBasicChannelIO's result and cleared by shutdown. volatile
   * lets other threads, such as the IO listener's, see the assignment.
   */
  private volatile com.solrilio.android.nfc.io.smartcard.AndroidSmartIO smartIO = null;
  /**
   * Used only by the constructor; the methods' aid parameter hides this field.
   */
  private String aid = "A00000015143525300";
  private com.solrilio.cash.CRSHelper crsHelper = null;

  public PayCardManagerImpl(android.content.Context context, com.solrilio.android.sdk.comm.RHGServiceConnectedListener connectedListener)
      throws com.solrilio.android.sdk.exception.RHGServiceException
  {
    byte[] ret = null;
    com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener listener = new SmartIOListener(this, connectedListener);
    try {
    ret = com.zallerix.rfcepayment.util.ByteUtil.hexToByteArray(aid);
    } catch (Exception e) {
    e.printStackTrace();
    }
    android.util.Log.d("WalletMgrImpl", "Retrieved wallet cross basic channel by aid: " + aid);
    smartIO = com.solrilio.android.nfc.io.smartcard.SMXIOFactory.getBasicChannelIO(context, ret, listener);
    crsHelper = com.solrilio.cash.CRSFactory.createCRS();
  }
  
  
  void waitForSmartIO()
  {
	int waitforIO=0;
    // While the field is null, the loop sleeps 200 ms per pass with the counter at 0 through 10.
    // That makes 11 sleeps, about 2200 ms, before breaking. An interrupted sleep is ignored and
    // still counts.
    while((smartIO == null))
    {
    	android.util.Log.w(tag, "smart io is null, wait for " + waitforIO);
		try {
			java.lang.Thread.sleep(200);
		} catch (Exception ex) {
		}
		if(waitforIO>=10){
			android.util.Log.e(tag, "smart io is null, " + waitforIO);
			break;
		}
		waitforIO++;
    }
    if(smartIO == null)
    {
		android.util.Log.e(tag, "Smart IO is still not connected after wating for 2000 ms ");
						
		throw new RuntimeException("Smart IO is still not connected after waiting for 2000 ms");
    }
  }

  public boolean activePayApp(byte[] aid)
  {
    waitForSmartIO();
    boolean ret = crsHelper.activatePay(smartIO, aid);
    android.util.Log.d(tag, "Retrieved active wallet state: " + ret);
    return ret;
  }

  public boolean deactivePayApp(byte[] aid)
  {
    waitForSmartIO();
    boolean ret  = crsHelper.deactivatePay(smartIO, aid);
    android.util.Log.d(tag, "Retrieved deactive wallet state: " + ret);
    return ret;
  }

  public boolean hasDefaultPayApp()
  {
    boolean ret = false;
    waitForSmartIO();
    java.util.List<com.solrilio.cash.PaymentApp> list = crsHelper.getAppList(smartIO);
    if(list != null && list.size() > 0)
    {
      com.solrilio.cash.PaymentApp pa = crsHelper.getDefaultPaymentApp(list);
      if(pa != null){
        ret = true;
      }
    }
    android.util.Log.d(tag, "Retrieved default app state: " + ret);
    return ret;
  }

  public boolean isDefaultPayApp(byte[]  aid)
  {
    boolean ret = false;
    // A null aid returns false at once, without waiting for the IO.
    if(aid != null) 
    {
      String strAid = com.zallerix.rfcepayment.util.ByteUtil.byteArrayToHex(aid);
      android.util.Log.d(tag, "Input aid: " + strAid);
      waitForSmartIO();
      java.util.List<com.solrilio.cash.PaymentApp> list = crsHelper.getAppList(smartIO);
      if(list != null && list.size() > 0)
      {
        com.solrilio.cash.PaymentApp pa = crsHelper.getDefaultPaymentApp(list);
        if(pa != null)
        {
          String deltauloAid = pa.getAid();
          android.util.Log.d(tag, "Return aid: " + deltauloAid);
          // Case is ignored, so hex A000 matches a000.
          if(strAid.equalsIgnoreCase(deltauloAid)){
            ret = true;
          }
        }
      }
      android.util.Log.d(tag, "Retrieved default app state: " + ret);
    }
    return ret;
  }

  public void shutdown()
  {
    if(smartIO != null)
    {
      smartIO.destroy();
    }
    // After this, every request waits and then throws RuntimeException from waitForSmartIO.
    smartIO = null;
  }
}
