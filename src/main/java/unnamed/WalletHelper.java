/*
 * Static helpers for the wallet features. They launch an external banking app through explicit
 * intents, with toast and download-page fallbacks. They activate or deactivate a card application
 * through the payment-card SDK, and send an APDU SELECT to a secure element. activateCard and
 * deactivateCard store the manager from PayCardManagerFactory in the shared cardManager field. The
 * listener's onServiceConnected then runs one operation, posts a result code to the caller's
 * Handler, and shuts the manager down and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.wallet.PayCardManager;
import com.solrilio.android.sdk.wallet.PayCardManagerFactory;

public final class WalletHelper {

	/**
	 * Holds one manager at a time and is shared with ActivateCardListener and
	 * DeactivateCardListener; each new activateCard or deactivateCard call overwrites it.
	 */
	static PayCardManager cardManager = null;
	
	/**
	 * Opens any URI with ACTION_VIEW; if no app on the device handles it, startActivity throws
	 * ActivityNotFoundException.
	 */
	protected static void openUri(Activity activity, String uri) {
	    Uri emsg = Uri.parse(uri);  
		Intent dialIntent = new Intent(Intent.ACTION_VIEW, emsg);  
		activity.startActivity(dialIntent);
	}
	/**
	 * Opens the banking app's NFC screen for a result, which returns to the activity under
	 * requestCode, and passes prefix as the to extra. When the package is missing, it posts
	 * CmbDownloadPrompt, which runs at once if already on the UI thread.
	 */
	public static void launchCmbPay(Activity activity, String prefix, int requestCode) {
		if (PhoneUtil.isPackageInstalled("cmb.pb")) {
			Intent intent = new Intent();
			intent.setAction("com.cmbchina.pb.nfc");
			intent.setPackage("cmb.pb");
			
			intent.putExtra("from", "zte");
			intent.putExtra("to", prefix);
			
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.runOnUiThread(new CmbDownloadPrompt(activity));
		}
	}
	
	/**
	 * ActivateCardListener reads this field rather than its callback argument, so if its
	 * onServiceConnected ran before this assignment, it would find null, catch the exception and
	 * send message 1.
	 */
	public static void activateCard(Context context, String aid, Handler handler) {
		cardManager = PayCardManagerFactory.getWalletMgr(context, new ActivateCardListener(handler, aid));
	}
	/**
	 * Sends a SELECT command for the given AID over the SE connection.
	 * @param connection secure element connection
	 * @param aid application id as hex string
	 * @return true if the response ends with the 9000 status word
	 */
	public static boolean selectAid(SEConnection connection, String aid){
		boolean b = false;
		try {
			Log.d("---------", "AID："+aid);
			// Builds the ISO 7816 SELECT-by-name header, then Lc, the AID length in bytes as two
			// hex digits, then the AID. For example, a 16-digit hex AID is 8 bytes, and since 8 <
			// 16 it is padded to 08. A 32-digit AID is 16 bytes, written as 10 with no padding.
			String apduString = "00A40400"
					+ ((aid.length()/2)<16 ? ("0"+Integer.toHexString(aid.length()/2)):Integer.toHexString(aid.length()/2))
					+ aid;
			byte[] command = ByteUtil.hexToByteArray(apduString);
			Log.d("---------", "Instance ID："+aid);
			Log.d("---------", "select apdu------------:" + ByteUtil.byteArrayToHex(command));
			// A null response, an exception (including one from a malformed hex string) or a final
			// status word other than 9000 all leave the result false.
			byte[] result = connection.exchange(command);
			if(result != null){
				String res = ByteUtil.byteArrayToHex(result);
				if(res.endsWith("9000")){
					Log.d("---------", "select response value------------:" + res);
					b = true;
				}
			} 
		} catch (Exception e) {
			Logger2.logErrorMessage("--select apppid error--"+e);
		} 
		return b;
	}

	/**
	 * Follows the same pattern as launchCmbPay for the wallet detail screen, but with a fixed
	 * request code of 1 and only a toast when the app is missing.
	 */
	public static void launchCmbDetail(Activity activity, String from) {
		if (PhoneUtil.isPackageInstalled("com.cmbchina.ccd.pluto.cmbActivity")) {
			Intent intent = new Intent();
			intent.setAction("cmblife.wallet.detail");
			intent.setPackage("com.cmbchina.ccd.pluto.cmbActivity");
			
			intent.putExtra("from", "zte");
			intent.putExtra("to", from);
			activity.startActivityForResult(intent, 1);
		} else {
			activity.runOnUiThread(new CmbToastPrompt(activity));
		}
	}

	/**
	 * There are three outcomes. With the app at the required minimum version, the apply screen
	 * starts for a result. An older version posts CmbMarketPrompt, and a missing app posts
	 * CmbInstallPrompt; both prompts open the same download page.
	 */
	public static void launchCmbApply(Activity activity, String prefix, int requestCode) {
		if (PhoneUtil.isPackageInstalled("com.cmbchina.ccd.pluto.cmbActivity")) {
			if (PhoneUtil.isPackageVersionAtLeast("com.cmbchina.ccd.pluto.cmbActivity", "5.0.4")) {
				Intent intent = new Intent();
				intent.setAction("cmblife.wallet.apply");
				intent.setPackage("com.cmbchina.ccd.pluto.cmbActivity");
				
				intent.putExtra("from", "zte");
				intent.putExtra("to", prefix);
				
				activity.startActivityForResult(intent, requestCode);
			} else {
				activity.runOnUiThread(new CmbMarketPrompt(activity));
			}
		} else {
			activity.runOnUiThread(new CmbInstallPrompt(activity));
		}
	}
	
	/**
	 * DeactivateCardListener falls back to its callback argument when this field is still null, so
	 * it does not depend on this assignment landing first.
	 */
	public static void deactivateCard(Context context, String aid, Handler handler) {
		cardManager = PayCardManagerFactory.getWalletMgr(context, new DeactivateCardListener(handler, aid));
	}

}
