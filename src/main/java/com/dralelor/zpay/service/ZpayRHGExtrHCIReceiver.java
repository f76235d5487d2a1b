/*
 * Handles wallet NFC broadcasts. A finished transaction becomes a PosResult shown by
 * LockShowPOSActivity, a detected POS opens LockShowChoiceActivity, and an applet selection is
 * only logged. Any exception during handling is caught and logged, so a bad extra does not crash
 * the receiver.
 */
package com.dralelor.zpay.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralelor.zpay.activity.LockShowChoiceActivity;
import com.dralelor.zpay.activity.LockShowPOSActivity;

import unnamed.Logger2;
import unnamed.PosResult;

public class ZpayRHGExtrHCIReceiver extends BroadcastReceiver{
	private String extraAid = "com.solrilio.extra.AID";
	private String extraPan = "com.solrilio.extra.PAN";
	private String extraTransType = "com.solrilio.extra.TRANSTYPE";
	private String extraAmount = "com.solrilio.extra.AMOUNT";
	
	private static final String hexArray = "0123456789abcdef";
	/**
	 * Each byte becomes two lowercase hex digits followed by a comma, giving three chars per byte:
	 * {0xA0, 0x05} with offset 0 gives "a0,05,". Callers strip the commas afterwards.
	 */
	private static String bytesToHex(byte[] bytes, int offset, int length) {
		char[] hexChars = new char[length * 3];
		int v;
		for (int j = 0; j < length + offset; j++) {
			v = bytes[j] & 0xFF;
			hexChars[(j-offset) * 3] = hexArray.toCharArray()[v >>> 4];
			hexChars[(j-offset) * 3 + 1] = hexArray.toCharArray()[v & 0x0F];
			hexChars[(j-offset) * 3 + 2] = ',';
		}
		return new String(hexChars);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
				Logger2.logErrorMessage("==================onReceive test--------+intent.getAction(): "+intent.getAction());
				if(intent.getAction().equals("com.solrilio.nfcwallet.action.TRANSACTION_FINISHED"))
				{
					Logger2.logInfo("=========消费完成=======ACTION_TRANSACTION_FINISHED ");
					byte[] AID = intent.getByteArrayExtra(extraAid); //获取AID
					String PAN = intent.getStringExtra(extraPan);
					String TRANSTYPE = intent.getStringExtra(extraTransType);
					// The amount falls back to 0 when the extra is absent. A missing AID array
					// ends up in the catch block.
					float AMOUNT =  intent.getFloatExtra(extraAmount, 0); 
					String aidStr = bytesToHex(AID, 0, AID.length);
					Logger2.logInfo("=========Transaction AID: "+aidStr.replace(",", "")+"\ntype: "+TRANSTYPE+"\namount: "+AMOUNT);
					Intent posIntent = new Intent(context,LockShowPOSActivity.class);
					PosResult pr = new PosResult();
					pr.setAid(aidStr.replace(",", ""));
					pr.setAmount(AMOUNT);
					pr.setPan(PAN);
					posIntent.putExtra("pos_result", pr);
					// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
					// activity. NO_USER_ACTION stops the activity being covered from getting its
					// user-leave callback.
					posIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					context.startActivity(posIntent);
				}
				else if(intent.getAction().equals("com.solrilio.nfcwallet.action.APPLET_SELECTED"))
				{
					Logger2.logInfo("================ACTION_APPLET_SELECTED ");
				}
				else if(intent.getAction().equals("com.solrilio.nfcwallet.action.POS_DETECTED"))
				{
					Logger2.logInfo("========接触=========ACTION_POS_DETECTED ");
					// Over the lock screen: closes itself when a default card is set, else asks for a finger.
					Intent choiceIntent = new Intent(context, LockShowChoiceActivity.class);
					choiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(choiceIntent);
				}
		}
		catch(Exception e)
		{
			Logger2.logErrorWithMessage("--ZTEPay NFC POS ERROR--", e);
		}
	}
}
