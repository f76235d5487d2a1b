/*
 * Provides smart-card I/O over a QHBluetooth link. The constructor starts an asynchronous connect
 * unless the device is already open, and the listener learns the outcome through ConnectTask and
 * then ConnectHandler. Once connected, exchange sends each APDU with bluetooth.write after
 * dropping a trailing Le byte. A 0x61 or 0x6C status triggers a second command, and the two
 * replies are joined. selectApplet builds a 00 A4 04 00 command around the AID for the inherited
 * exchange, while destroy closes the link and drains the executor.
 */
package com.solrilio.android.nfc.io.bt.qh;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qh.bluetooth3.QHBluetooth;
import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class QHBluetoothSmartIO extends AbstractSMXIO implements AndroidSmartIO {

	private static final String TAG = "BTQHSmartIOImpl";
	/**
	 * Read by ConnectTask as the openByAddress target; package-private so the helper classes in
	 * this package can reach it.
	 */
	String address = "";
	QHBluetooth bluetooth = null;
	/**
	 * Written by ConnectTask on the executor thread and read by ConnectHandler when message 0
	 * arrives. It stays false, and no callback fires, if the device was already open at
	 * construction.
	 */
	boolean connected = false;

	/**
	 * In this class only the constructor submits work, and at most one ConnectTask.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	private byte[] response = null;
	/**
	 * Overwritten on every exchange call. lastCommand holds the command after any Le trimming, so
	 * the 0x6C retry reuses that header.
	 */
	private byte[] lastCommand = null;
	RFCSMXIOListener listener = null;
	private RFCIOResult result = null;
	/**
	 * In seconds, applied to each awaitTermination separately, so a stuck task can hold destroy
	 * for up to 120 seconds.
	 */
	private long timeout = 60;

	/**
	 * Handler's implicit no-argument constructor binds to the Looper of the thread constructing
	 * this object. Connect results are therefore delivered on that thread, which must have a
	 * Looper.
	 */
	Handler handler = new ConnectHandler(this);

	public QHBluetoothSmartIO(Context channel, String address, RFCSMXIOListener listener) {
		this.address = address;
		this.listener = listener;
		Log.d(TAG, "QH begin...");
		this.bluetooth = new QHBluetooth(channel);

		// connect in the background only when the device is not open yet
		if (!bluetooth.isOpened()) {

			// ConnectHandler hears only from this task, so skipping it means the listener gets no
			// connect callback.
			this.executor.execute(new ConnectTask(this));
		}
	}

	/**
	 * Stops the executor in two stages. A plain shutdown lets a running task finish; if it is
	 * still busy after timeout seconds, shutdownNow interrupts it and waits once more. If the
	 * waiting thread is itself interrupted, its interrupt flag is restored and the exception is
	 * rethrown wrapped.
	 */
	private void shutdownExecutor() throws Exception {
		this.executor.shutdown();
		try {
			if (!this.executor.awaitTermination(this.timeout, TimeUnit.SECONDS)) {
				this.executor.shutdownNow();
				if (!this.executor.awaitTermination(this.timeout, TimeUnit.SECONDS)) {
					Log.e(TAG, "executor did not terminate");
				}
			}
		} catch (InterruptedException ie) {
			this.executor.shutdownNow();
			Thread.currentThread().interrupt();
			throw new Exception(ie);
		}
	}

	/**
	 * Returns null for a null appid; otherwise it writes header 00 A4 04 00, Lc, then the AID,
	 * with no Le byte. Example: a 7-byte AID gives a 12-byte command whose fifth byte is 07.
	 */
	private byte[] wrapSelectApdu(byte[] appid) {
		byte[] apduCommand = null;

		if (appid == null) {
			return null;
		}

		byte lc = (byte) appid.length;
		apduCommand = new byte[appid == null ? 5 : 5 + lc];

		apduCommand[0] = (byte) 0x00; // CLA
		apduCommand[1] = (byte) 0xA4; // INS
		apduCommand[2] = (byte) 0x04; // P1
		apduCommand[3] = (byte) 0x00; // P2

		if (appid != null) {
			apduCommand[4] = (byte) lc; // Lc
			System.arraycopy(appid, 0, apduCommand, 5, lc);// data
		}

		Log.d(TAG, "Get APDU By InstanceID: " + ByteUtil.byteArrayToHex(apduCommand));

		return apduCommand;
	}

	@Override
	public void closeChannel() {
		destroy();
	}

	@Override
	public void destroy() {
		Log.d(TAG, "---------disconnecting--------");
		if (bluetooth != null) {
			bluetooth.close();
			Log.d(TAG, "QH bluetooth closed.");
		}

		if (executor != null) {
			try {
				// Blocks the calling thread while the executor drains; any exception from the wait
				// is only printed.
				shutdownExecutor();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d(TAG, "QH executorService shutdown.");
		}
		Log.d(TAG, "---------disconnected--------");
	}

	/**
	 * The result code starts at 3101 and stays there, with nothing written, when apdu is null or
	 * empty. After a completed exchange it is 3100 and carries the reply. Any failure, including a
	 * null reply, reaches the caller as a RuntimeException rather than as a result code. flag and
	 * txtLength are not read.
	 */
	@Override
	public RFCIOResult exchange(final byte[] apdu, final int flag, final int txtLength) {
		result = new RFCIOResult();
		result.setResultCode(3101);

		if (apdu != null && apdu.length != 0) {
			Log.d(TAG, "input apdu: " + ByteUtil.byteArrayToHex(apdu));

			// for apdu with le
			try {
				byte[] newApdu = apdu;
				// Drops a trailing Le when the bytes after the header number exactly Lc + 1.
				// Example: 00 A4 04 00 02 AA BB 00 has length 8, Lc 2 and 3 trailing bytes, so the
				// final 00 is removed. Commands of 5 bytes or fewer are never trimmed.
				if (newApdu.length > 5) {
					int len = newApdu.length;
					Log.d(TAG, "apdu's len: " + len);
					short lc = (short) (newApdu[4] & 0xFF);
					Log.d(TAG, "apdu's lc: " + lc);
					int more = len - 5;
					Log.d(TAG, "apdu's dataAndLeLen: " + more);
					if (more == lc + 1) {
						byte[] tmpApdu = new byte[newApdu.length - 1];
						System.arraycopy(newApdu, 0, tmpApdu, 0, newApdu.length - 1);
						newApdu = tmpApdu;
						Log.d(TAG, "Split LE apdu: " + ByteUtil.byteArrayToHex(newApdu));
					} else {
						Log.d(TAG, "APDU no le.");
					}
				}

				// Copying means lastCommand never shares the caller's array, even when no trimming
				// happened.
				lastCommand = new byte[newApdu.length];
				System.arraycopy(newApdu, 0, lastCommand, 0, newApdu.length);

				Log.d(TAG, "Exchange apdu: " + ByteUtil.byteArrayToHex(lastCommand));

				// send apdu and receive respone
				Log.d(TAG, "Begin to exchange apdu.");
				response = bluetooth.write(lastCommand);

				if (response == null) {
					throw new RuntimeException("Failed to no data received.");
				}

				Log.d(TAG, "response apdu: " + ByteUtil.byteArrayToHex(response));
				// SW1 0x61: fetch the remaining data with GET RESPONSE
				if (response[response.length - 2] == 0x61) {
					// The follow-up requests SW2 bytes. The first reply loses its two status bytes
					// and the second reply, with its own status, is appended. Example: a reply of
					// 61 10 leads to 00 C0 00 00 10.
					byte[] temp = new byte[5];
					Log.d(TAG, "Send apdu again by 61.");
					temp[0] = 0x00;
					temp[1] = (byte) 0xC0;
					temp[2] = (byte) 0x00;
					temp[3] = (byte) 0x00;
					temp[4] = response[response.length - 1];
					Log.d(TAG, "temp: " + ByteUtil.byteArrayToHex(temp));
					byte[] response2 = bluetooth.write(temp);
					Log.d(TAG, "Response second: " + ByteUtil.byteArrayToHex(response2));
					byte[] total = new byte[response.length - 2 + response2.length];
					System.arraycopy(response, 0, total, 0, response.length - 2);
					System.arraycopy(response2, 0, total, response.length - 2, response2.length);
					response = total;
					Log.d(TAG, "Response 61 total response2: " + ByteUtil.byteArrayToHex(response));
				} else if (response[response.length - 2] == 0x6c) {
					// SW1 0x6C: resend the command header with the Le given by the card
					byte[] temp = new byte[5];
					Log.d(TAG, "Send apdu again by 6c.");
					// Only the four header bytes of lastCommand are reused, with SW2 as the new
					// Le; any command data is not sent again.
					temp[0] = lastCommand[0];
					temp[1] = lastCommand[1];
					temp[2] = lastCommand[2];
					temp[3] = lastCommand[3];
					temp[4] = response[response.length - 1];
					Log.d(TAG, "temp: " + ByteUtil.byteArrayToHex(temp));
					byte[] response2 = bluetooth.write(temp);
					Log.d(TAG, "Response second: " + ByteUtil.byteArrayToHex(response2));
					byte[] total = new byte[response.length - 2 + response2.length];
					System.arraycopy(response, 0, total, 0, response.length - 2);
					System.arraycopy(response2, 0, total, response.length - 2, response2.length);
					response = total;
					Log.d(TAG, "Response 6C total response: " + ByteUtil.byteArrayToHex(response));
				}
			} catch (final Exception e) {
				Log.e(TAG, "Exchange error occured: " + e.getMessage());
				// Callers get an unchecked exception here and never see the 3101 result built
				// above.
				throw new RuntimeException(e);
			}

			result.setResultCode(3100);
			result.setResult(response);
			if (result.getResult() != null) {
				Log.d(TAG, "response: " + ByteUtil.byteArrayToHex(result.getResult()));
			}

		}
		return result;
	}
	

	@Override
	public boolean isCardConnected() {
		return false;
	}

	/**
	 * Returns null, not a result, for a null appid. The command goes through the inherited
	 * exchange(byte[]), and a returned result is re-marked 3100. If that call throws, the locally
	 * created result is returned with 3101.
	 */
	@Override
	public RFCIOResult selectApplet(byte[] appid) {
		RFCIOResult result = new RFCIOResult();
		result.setResultCode(3101);
		if (appid == null) {
			return null;
		}

		byte[] apdu = wrapSelectApdu(appid);

		try {
			result = super.exchange(apdu);

			if (result != null && result.getResult() != null) {
				Log.d(TAG, "Select appid response apdu: " + ByteUtil.byteArrayToHex(result.getResult()));
			}

			result.setResultCode(3100);
		} catch (Exception e) {
			result.setResultCode(3101);
		}

		return result;
	}

	@Override
	public void setMode(byte mode) {
	}

	@Override
	public byte getPreviousMode() {
		return 0;
	}
	
	@Override
	public byte[] getUID() {
		return null;
		
	}

}
