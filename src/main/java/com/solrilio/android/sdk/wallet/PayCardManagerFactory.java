/*
 * Builds a new PayCardManagerImpl on every call and keeps the latest one in a static field. Before
 * that it runs a one-time TSMUtil logging setup, guarded by the shared isNeedInitLog4J flag.
 */
package com.solrilio.android.sdk.wallet;

import android.content.Context;
import android.util.Log;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;
import com.solrilio.android.sdk.tsm.TSMUtil;

/**
 * 
 * The factory is used to get the wallet manager
 * 
 */

public class PayCardManagerFactory {

	private static PayCardManager wallet = null;
	private static String TAG_LOG = "WalletFactory";

	public static PayCardManager getWalletMgr(Context context,
			RHGServiceConnectedListener listener)
			throws RHGServiceException {
		
		try
		{
			Log.d(TAG_LOG, "Begin to init Log4j,stauts: " + TSMUtil.isNeedInitLog4J);
			if (TSMUtil.isNeedInitLog4J)
			{
			  Log.d(TAG_LOG, "Begin to init Log4j...");
			  TSMUtil.setLogLevel4Debug(false);
			  // Cleared only after setLogLevel4Debug returns, so if it throws, the next call
			  // retries it.
			  TSMUtil.isNeedInitLog4J = false;
			}
		}
		catch (Exception e)
		{
			Log.w(TAG_LOG, "Failed to init Log4j,error msg: " + e.getMessage());
		}
		
		try {
			wallet = new PayCardManagerImpl(context, listener);
		} catch (RHGServiceException e) {
			// The failed constructor never assigned wallet, so this clears a manager left from an
			// earlier call.
			if(wallet!=null){
				wallet=null;
			}
			// Only RHGServiceException is translated, and its cause is dropped; other exceptions
			// pass through unchanged.
			throw new RHGServiceException("Failed to retrieve wallet,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve SE service or install RHGTSMSerivce APK!");
		}
		return wallet;
	}
}
