/*
 * Listens for an SE connection and, when one arrives, uses it to register the running app as the
 * default wallet. It sends three APDUs in turn, logged as selecting the CRS, setting the default
 * wallet selection mode and setting the default wallet. Connection failures are only logged as
 * warnings.
 */
package com.solrilio.android.sdk.wallet;

import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;
import com.solrilio.android.sdk.se.SEConnection;

class NFCReceiverConnectionListener implements RHGServiceConnectedListener 
{
	final NFCReceiverService service;
	
	NFCReceiverConnectionListener(NFCReceiverService se)
	{
		service = se;
	}

	@Override
	public void exceptionCaught(Throwable ex) {
		Log.w("NFCReceiverService", "Failed to retrieve to SEconnection,error msg: " + ex.getMessage());
	}

	@Override
	public void onServiceConnected(Object conn) 
	{
		// The cast sits outside setDefaultWallet's try, so an object that is not an SEConnection
		// throws ClassCastException to the caller.
		setDefaultWallet((SEConnection) conn);
	}
	
	/**
	 * Sends three commands in order, each only after the previous response matches EXP_APDU. A
	 * null response or a mismatch ends the sequence. The connection is shut down when the
	 * sequence ends or when an exception is caught.
	 */
	void setDefaultWallet(SEConnection connection)
	{
		Log.d("NFCReceiverService", "Got SeConnection...");
		try
		{
			byte[] response = ByteUtil.hexToByteArray("00A4040009A0000001514352530000");
			response = connection.exchange(response);
			if (response != null)
			{
				Log.d("NFCReceiverService", "Reponse from select crs,state: " + ByteUtil.byteArrayToHex(response));
				if (service.compareAPDUResult(response, service.EXP_APDU))
				{
					byte[] modeResponse = ByteUtil.hexToByteArray("80F00800010100");
					modeResponse = connection.exchange(modeResponse);
					if (modeResponse != null)
					{
						Log.d("NFCReceiverService", "Reponse set default wallet selection model: " + ByteUtil.byteArrayToHex((byte[]) modeResponse));
						if (service.compareAPDUResult((byte[]) modeResponse, service.EXP_APDU))
						{
							Log.d("NFCReceiverService", "Success set default wallet selection model");
							String packageName=service.context.getPackageName();
							Log.d("NFCReceiverService", "packname: " + packageName);
							byte[] packageNameAsByte=packageName.getBytes();
							// The command is the 5-byte header, then the package name bytes, then
							// a trailing 00. For a name like com.example (11 bytes) it is 17 bytes
							// long, and byte 4 is then set to 0x0B.
							String defWalletAPDU="80F0180000" + ByteUtil.byteArrayToHex(packageNameAsByte) + "00";
							Log.d("NFCReceiverService", "defWalletAPDU: " + defWalletAPDU);
							// The length cast keeps only the low 8 bits, so a 300-byte name would
							// store 0x2C.
							byte[] packageNameAPDU=ByteUtil.hexToByteArray(defWalletAPDU);
							// Lc byte carries the package name length
							packageNameAPDU[4]=(byte)packageNameAsByte.length;
							Log.d("NFCReceiverService", "packageNameAPDU: " + ByteUtil.byteArrayToHex(packageNameAPDU) + " length: " + packageNameAPDU[4]);
							
							response = connection.exchange(packageNameAPDU);
							if (response != null) 
							{
								Log.d("NFCReceiverService", "Reponse set default wallet: " + ByteUtil.byteArrayToHex(response));
								if (service.compareAPDUResult(response, service.EXP_APDU))
								{
									Log.d("NFCReceiverService", "Success set default wallet.");
									if (connection != null) {
										connection.shutdown();
									}
									// Returning here keeps the connection from being shut down a
									// second time below.
									return;
								} else {
									Log.w("NFCReceiverService", "Failed to default wallet.");
								} 
							}
							
						} else {
							Log.w("NFCReceiverService", "Failed to default wallet selection mode.");
						} 
					}
				} else {
					Log.w("NFCReceiverService", "The CRS not exist.");
				} 
			}
			// Reached after a null response or a mismatch at any step, including the last command,
			// so the connection is closed on every exit that does not throw.
			connection.shutdown();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// A null connection makes the first exchange throw NullPointerException into this
			// block; the check stops shutdown from throwing again.
			if (connection != null) {
				try {
					connection.shutdown();
				} catch (RHGServiceException ex2) {
					ex2.printStackTrace();
				}
			}
		}
	}
}
