/*
 * Provides a smart-card I/O channel to a secure element over a Bluetooth LE GATT characteristic.
 * Each command is wrapped in a frame with an 8-byte header (sequence number, mode, data type,
 * length), byte-stuffed between 0xC0 delimiters, and written in chunks of 20 bytes. onReceiveData
 * reassembles the incoming chunks, unescapes them and parses them into a GattApduFrame stored in
 * response. sendFrameAndWait spins on that field until a reply arrives, the connection drops or
 * the timeout ends. On first use, exchange powers on the element and reads its ATR; the power-on
 * reply seeds the sequence counter that every later frame increments.
 */
package com.solrilio.android.nfc.io.bt.gatt.apdu;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.AbstractSMXIO;
import com.solrilio.android.nfc.io.bt.BTIOHelper;
import com.solrilio.android.nfc.io.smartcard.AndroidSmartIO;
import com.solrilio.android.nfc.io.smartcard.RFCSMXIOListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

public class BtGattSmartIO extends AbstractSMXIO implements AndroidSmartIO
{
	private static final String LOG_TAG = "BTGDSmartIOImpl2";

	public final static UUID SERVICE_UUID = UUID.fromString("48eb9001-f352-5fa0-9b06-8fcaa22602cf");
	public final static UUID RX_CHARACTERISTIC_UUID = UUID.fromString("48eb9002-f352-5fa0-9b06-8fcaa22602cf");
	public final static UUID TX_CHARACTERISTIC_UUID = UUID.fromString("48eb9003-f352-5fa0-9b06-8fcaa22602cf");
	/**
	 * 0x2902 is the standard Bluetooth Client Characteristic Configuration descriptor, which is
	 * written to turn on notifications for a characteristic.
	 */
	public final static UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	public static final int STATE_IDLE = 0;
	public static final int STATE_DISCONNECTED = 1;
	public static final int STATE_CONNECTING = 2;
	public static final int STATE_CONNECTED = 3;
	/**
	 * Volatile because sendFrameAndWait's spin loop reads it on each pass, and it must see a
	 * change made by another thread at once; the loop stops as soon as the value leaves
	 * STATE_CONNECTED.
	 */
	volatile int connectionState = STATE_IDLE;

	Handler handler;
	private ReentrantLock commandLock;
	private ReentrantLock receiveLock;

	BluetoothGatt gatt;
	BluetoothGattCharacteristic characteristic;
	private Context context;
	private String deviceAddress;
	/**
	 * The last complete parsed reply. onReceiveData sets it and the sending thread polls it, which
	 * is why it is volatile; null means no reply has arrived yet.
	 */
	private volatile GattApduFrame response = null;
	boolean discoveryDone = false;
	boolean notifyEnabled = false;
	volatile boolean connected = false;
	int retryCount = 0;

	RFCSMXIOListener listener = null;
	/**
	 * Holds the byte[] chunks after the first chunk of a long write, in the order they are to be
	 * sent; queueLock guards every add.
	 */
	ArrayList pendingChunks;
	ReentrantLock queueLock;

	/**
	 * Holds the bytes of the frame being reassembled, from the opening 0xC0 chunk onward; null
	 * means no frame is in progress.
	 */
	private byte[] receiveBuffer;
	private byte sequenceHigh;
	private byte sequenceLow;
	/**
	 * Result of the last sendApdu, or -100 after a hex string of odd length.
	 */
	private int statusWord;
	private BluetoothGattCallback gattCallback;

	/**
	 * One-shot flags: the element is powered on at the first successful exchange and powered off
	 * at the first destroy.
	 */
	private boolean powerOnPending = true;

	private boolean powerOffPending = true;

	public BtGattSmartIO(Context context, String deviceAddress,
			RFCSMXIOListener listener)
	{
		super();

		// The connection starts at the end of the constructor, so the handler, locks and callback
		// must exist before connectDevice runs. A failed device lookup is only printed, which
		// leaves the object in STATE_IDLE.
		handler = new GattMessageHandler(this);

		this.context = context;
		this.deviceAddress = deviceAddress;
		this.listener = listener;

		pendingChunks = new ArrayList();
		commandLock = new ReentrantLock();
		receiveLock = new ReentrantLock();
		queueLock = new ReentrantLock();
		gattCallback = new GattEventCallback(this, listener);

		BluetoothDevice d;
		try
		{
			d = BTIOHelper.getInstance(context).getDeviceByAddress(deviceAddress);
			Log.d(LOG_TAG, "Connect status: " + connectDevice(d));
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns -1 if the connection is lost, the reply's status if one arrived, or -2 on timeout.
	 * commandLock lets only one frame wait at a time. receiveBuffer and response are cleared
	 * before the write so that an earlier reply cannot satisfy this wait.
	 */
	private int sendFrameAndWait(GattApduFrame frame, int ms)
	{
		commandLock.lock();
		this.receiveBuffer = null;
		response = null;

		writeFrame(frame.toBytes());

		// Busy-wait for the reply, a lost connection or the timeout
		long time = System.currentTimeMillis();
		while ((System.currentTimeMillis() - time) < ms
				&& this.connectionState == STATE_CONNECTED && response == null)
		{
		}

		commandLock.unlock();

		if (this.connectionState != STATE_CONNECTED)
		{
			return -1;
		}
		else if (response != null)
		{
			return (int) response.getStatus();
		}
		else
		{
			return -2;
		}
	}

	/**
	 * 用于连接BLE设备，连接结果通过listener返回
	 * 
	 * @return true if the connection was started, false if not idle
	 */
	private boolean connectDevice(BluetoothDevice device)
	{
		// Only an idle object starts a connection. Later calls return false and do nothing until
		// the state is set back to STATE_IDLE.
		if (this.connectionState == STATE_IDLE)
		{
			this.discoveryDone = false;
			this.notifyEnabled = false;
			this.connectionState = STATE_CONNECTING;
			// The false argument asks for a direct connection rather than auto-connect; results
			// are delivered to gattCallback.
			gatt = device.connectGatt(context, false, gattCallback);
			return true;
		}
		return false;
	}

	private byte[] sendApdu(byte[] apdu, int timeout)
	{
		GattApduFrame frame = new GattApduFrame();

		// Every APDU frame takes a new sequence number. For example, a 300-byte APDU gives length
		// bytes 0x01 and 0x2C.
		incrementSequence();
		frame.setSequenceHigh(this.sequenceHigh);
		frame.setSequenceLow(this.sequenceLow);
		frame.setMode((byte) 1); // Mode
		frame.setDataType((byte) 0x04); // Data type: APDU
		int len = apdu.length;
		frame.setLengthHigh((byte) ((len >> 8) & 0xFF)); // Len MSB
		frame.setLengthLow((byte) (len & 0xFF)); // Len LSB
		frame.setData(apdu);

		frame.pack();

		statusWord = sendFrameAndWait(frame, timeout);

		// Any nonzero frame status returns null; callers read the reason from statusWord.
		if (statusWord != 0)
		{
			return null;
		}
		else
		{
			return response.getData();
		}
	}

	private void disconnectGatt()
	{
		if (gatt != null)
		{
			gatt.disconnect();
			Log.d(LOG_TAG, "Shutdown bluetooth gatt.");
		}
	}

	final synchronized void onReceiveData(byte[] data)
	{
		// The method is synchronized and also takes receiveLock, so a chunk is never appended
		// while another is being parsed.
		if (data == null || data.length == 0)
		{
			return;
		}

		receiveLock.lock();

		// A chunk that starts with 0xC0 and has more bytes begins a new frame and drops any
		// partial frame. A lone 0xC0 chunk falls through to the append branch, where it can close
		// a frame in progress.
		if (data[0] == (byte) 0xC0 && data.length > 1)
		{
			// Start of the frame
			this.receiveBuffer = data;
		}
		else
		{
			// A chunk that continues a frame when no frame has started is dropped.
			if (this.receiveBuffer == null)
			{
				receiveLock.unlock();
				return;
			}

			int bufLen = this.receiveBuffer.length;
			byte[] buf = new byte[bufLen + data.length];
			System.arraycopy(this.receiveBuffer, 0, buf, 0, bufLen);
			System.arraycopy(data, 0, buf, bufLen, data.length);
			this.receiveBuffer = buf;
		}

		// A frame ends when the buffered bytes end in 0xC0. This check also runs on a start chunk,
		// so a frame that fits in one chunk completes at once.
		if (this.receiveBuffer[this.receiveBuffer.length - 1] == ((byte) 0xC0))
		{
			// End of the frame

			this.receiveBuffer = unescapeFrame(this.receiveBuffer);
			Log.d(LOG_TAG,
					"onRecvData: "
							+ ByteUtil.byteArrayToHex(this.receiveBuffer));
			if (this.receiveBuffer.length < 8)
			{
				// Too short to hold the frame header
				this.receiveBuffer = null;
				receiveLock.unlock();
				return;
			}
			GattApduFrame frame = new GattApduFrame();
			frame.setDestination(this.receiveBuffer[0]); // Dst
			frame.setSource(this.receiveBuffer[1]); // Src
			frame.setSequenceHigh(this.receiveBuffer[2]); // Sequence Number
			frame.setSequenceLow(this.receiveBuffer[3]); // Sequence Number
			frame.setMode(this.receiveBuffer[4]); // Mode
			frame.setDataType(this.receiveBuffer[5]); // Data Type
			frame.setLengthHigh(this.receiveBuffer[6]); // Len MSB
			frame.setLengthLow(this.receiveBuffer[7]); // Len LSB

			// After unescaping, bytes 0 to 7 are the header, the last byte is kept as the end
			// marker, and the bytes between are data. For example, 11 bytes give 2 data bytes at
			// offsets 8 and 9. A 9-byte or 8-byte buffer gives zero or negative, so data is null.
			int dataLen = this.receiveBuffer.length - 9;
			if (dataLen > 0)
			{
				byte[] appData = new byte[dataLen];
				System.arraycopy(this.receiveBuffer, 8, appData, 0, dataLen);
				frame.setData(appData);
			}
			else
			{
				frame.setData(null);
			}

			frame.setEndMarker(this.receiveBuffer[this.receiveBuffer.length - 1]); // ETX

			// response is assigned only after every field is set, so the polling thread never sees
			// a half-built frame.
			response = frame;

		}
		receiveLock.unlock();
	}

	final int verifyPin()
	{

		GattApduFrame frame = new GattApduFrame();
		frame.setDestination((byte) 0x01); // Dst
		frame.setSource((byte) 0x00); // Src
		frame.setSequenceHigh((byte) 0x00); // Sequence Number
		frame.setSequenceLow((byte) 0x00); // Sequence Number
		frame.setMode((byte) 0x00); // Mode
		frame.setDataType((byte) 0x05); // Data Type
		frame.setLengthHigh((byte) 0x00); // Len MSB
		// The length byte 0x17 (23) matches the 23 data bytes below. This frame uses sequence 0
		// and mode 0 and waits up to 100000 ms.
		frame.setLengthLow((byte) 0x17); // Len LSB

		frame.setData(new byte[] { 0x02, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x31,
				0x32, 0x33, 0x34, 0x35, 0x36, 0x31, 0x32, 0x33, 0x34, 0x35,
				0x36, 0x31, 0x32, 0x33, 0x34 });

		frame.pack();

		return sendFrameAndWait(frame, 100000);
	}

	/**
	 * Byte-stuffs the frame so that 0xC0 appears only as a delimiter: 0xC0 becomes DB DC and 0xDB
	 * becomes DB DD. For example, 01 C0 02 becomes C0 01 DB DC 02 C0.
	 */
	private byte[] escapeFrame(byte[] apdu)
	{
		int len = apdu.length;
		ArrayList list = new ArrayList();
		for (int i = 0; i < len; i++)
		{
			if (apdu[i] == (byte) 0xC0)
			{
				list.add(Byte.valueOf((byte) 0xDB));
				list.add(Byte.valueOf((byte) 0xDC));
			}
			else if (apdu[i] == (byte) 0xDB)
			{
				list.add(Byte.valueOf((byte) 0xDB));
				list.add(Byte.valueOf((byte) 0xDD));
			}
			else
			{
				list.add(Byte.valueOf(apdu[i]));
			}
		}

		// prepend / append C0
		list.add(0, (byte) 0xC0);
		list.add(Byte.valueOf((byte) 0xC0));

		len = list.size();
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
		{
			result[i] = ((Byte) list.get(i)).byteValue();
		}
		return result;
	}

	/**
	 * Powers on the SE and takes the sequence number from its reply.
	 */
	private int powerOnSe()
	{

		// This frame carries sequence 0 because the counter has not been seeded yet.
		GattApduFrame frame = new GattApduFrame();
		frame.setDestination((byte) 0x01); // Dst
		frame.setSource((byte) 0x00); // Src
		frame.setSequenceHigh((byte) 0x00); // Sequence Number
		frame.setSequenceLow((byte) 0x00); // Sequence Number
		frame.setMode((byte) 0x01); // Mode
		frame.setDataType((byte) 0x02); // Data Type
		frame.setLengthHigh((byte) 0x00); // Len MSB
		frame.setLengthLow((byte) 0x00); // Len LSB

		frame.pack();
		int res = sendFrameAndWait(frame, 1000);

		if (res == 0)
		{
			// The first two data bytes of the reply become the current sequence. The next
			// incrementSequence continues from the element's number.
			sequenceHigh = this.response.getData()[0];
			sequenceLow = this.response.getData()[1];

			return 0;
		}
		else
		{
			return res;
		}
	}

	/**
	 * Reverses escapeFrame. It drops every 0xC0 byte and turns DB DC into C0 and DB DD into DB. A
	 * DB followed by any other byte is dropped and the following byte is kept. A DB as the very
	 * last byte is kept.
	 */
	private byte[] unescapeFrame(byte[] apdu)
	{
		int len = apdu.length;
		ArrayList list = new ArrayList();
		for (int i = 0; i < len; i++)
		{
			if (apdu[i] == (byte) 0xC0)
				continue;
			if ((apdu[i] == (byte) 0xDB) && (i < len - 1))
			{
				if (apdu[(i + 1)] == (byte) 0xDC)
				{
					list.add(Byte.valueOf((byte) 0xC0));
					i++;
				}
				else if (apdu[(i + 1)] == (byte) 0xDD)
				{
					list.add(Byte.valueOf((byte) 0xDB));
					i++;
				}
			}
			else
			{
				list.add(Byte.valueOf(apdu[i]));
			}

		}

		len = list.size();
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
		{
			result[i] = ((Byte) list.get(i)).byteValue();
		}
		return result;
	}

	private byte[] getAtr()
	{

		GattApduFrame frame = new GattApduFrame();
		frame.setDestination((byte) 0x01); // Dst
		frame.setSource((byte) 0x00); // Src
		// Also uses the next sequence number; exchange calls this right after powerOnSe, so it
		// continues from the seeded value.
		incrementSequence();
		frame.setSequenceHigh(sequenceHigh); // Sequence Number
		frame.setSequenceLow(sequenceLow); // Sequence Number
		frame.setMode((byte) 0x01); // Mode
		frame.setDataType((byte) 0x03); // Data Type
		frame.setLengthHigh((byte) 0x00); // Len MSB
		frame.setLengthLow((byte) 0x00); // Len LSB

		frame.pack();
		if (sendFrameAndWait(frame, 1000) != 0)
		{
			return null;
		}
		else
		{

			return response.getData();
		}

	}

	private byte[] buildSelectApdu(byte[] instanceId)
	{
		byte[] response = null;
		byte len;
		if (instanceId == null)
		{
			response = null;
		}
		else
		{
			// Builds SELECT by AID: 00 A4 04 00, then Lc, then the AID. For example, a 7-byte AID
			// gives a 12-byte command with Lc 0x07.
			len = (byte) instanceId.length;

			response = new byte[instanceId != null ? len + 5 : 5];
			response[0] = (byte) 0x00; // CLA
			response[1] = (byte) 0xA4; // INS
			response[2] = (byte) 0x04; // P1
			response[3] = (byte) 0x00; // P2
			if (instanceId != null)
			{
				response[4] = ((byte) len); // Lc
				System.arraycopy(instanceId, 0, response, 5, len);
			}

			Log.d(LOG_TAG,
					"Get APDU By InstanceID: "
							+ ByteUtil.byteArrayToHex(response));
		}
		return response;
	}

	private int powerOffSe()
	{

		// Unlike the power-on and ATR frames, this frame never sets destination or source.
		GattApduFrame frame = new GattApduFrame();

		incrementSequence();
		frame.setSequenceHigh(sequenceHigh); // Sequence Number
		frame.setSequenceLow(sequenceLow); // Sequence Number
		frame.setMode((byte) 0x01); // Mode
		frame.setDataType((byte) 0x01); // Data Type
		frame.setLengthHigh((byte) 0x00); // Len MSB
		frame.setLengthLow((byte) 0x00); // Len LSB

		frame.pack();

		int res = sendFrameAndWait(frame, 1000);
		return res;
	}

	/**
	 * The sequence is 12 bits wide: the low nibble of sequenceHigh plus all of sequenceLow. The
	 * upper nibble of sequenceHigh is kept unchanged.
	 */
	private void incrementSequence()
	{
		// sequence must between 0x001 and 0xFFF, if equal to 0xFFF, set to 0x001
		int seq = ((sequenceHigh << 8) & 0xf00) + (sequenceLow & 0xff);
		// Wraps from 0xFFF to 1, so after the first increment zero is never produced. For example,
		// high 0x0F and low 0xFF give 0xFFF, which becomes high 0x00 and low 0x01. High 0x01 and
		// low 0xFF give 0x1FF, which becomes 0x200, or high 0x02 and low 0x00.
		if (seq == 0xFFF)
		{
			seq = 1;
		}
		else
		{
			seq++;
		}
		sequenceHigh = (byte) ((sequenceHigh & 0xf0) + ((seq >> 8) & 0x0f));
		sequenceLow = (byte) (seq & 0xff);
	}

	public int getConnectionState()
	{
		return this.connectionState;
	}

	/**
	 * 直接按照字节发送
	 */
	protected boolean writeRaw(byte[] bytes)
	{
		// Sends bytes as they are, with no escaping. It returns false only when there is no GATT
		// handle or characteristic. true means the first chunk was handed to writeCharacteristic
		// and the rest were queued, not that anything was delivered.
		if (gatt == null || characteristic == null)
			return false;

		boolean success = false;
		try
		{
			int len = bytes.length;
			// Number of 20-byte chunks. For example, 45 bytes give ceil(2.25) = 3 chunks covering
			// bytes 0-20, 20-40 and 40-45.
			int times = (int) Math.ceil(len / 20f);
			for (int i = 0; i < times; i++)
			{
				byte[] temp1 = Arrays.copyOfRange(bytes, 20 * i,
						(len - 20 * i) > 20 ? 20 * i + 20 : len);
				if (i == 0)
				{
					Log.d(LOG_TAG, "Send: " + ByteUtil.byteArrayToHex(temp1) + i);
					characteristic.setValue(temp1);
					gatt.writeCharacteristic(characteristic);
				}
				else
				{
					// Only the first chunk is written here; each later chunk is appended to
					// pendingChunks under queueLock.
					queueLock.lock();
					pendingChunks.add(temp1);
					queueLock.unlock();
				}
			}
			success = true;
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return success;
	}

	public byte[] sendHex(String sApdu, int timeout)
	{
		int len = sApdu.length();
		// An odd number of hex digits is rejected before parsing, with statusWord set to -100. A
		// non-hex pair makes Integer.parseInt throw NumberFormatException.
		if (len % 2 == 1)
		{
			statusWord = -100;
			return null;
		}

		// convert hex string to byte array
		byte[] apdu = new byte[len / 2];
		for (int i = 0; i < len; i += 2)
		{
			String str = sApdu.substring(i, i + 2);
			apdu[(i / 2)] = ((byte) (Integer.parseInt(str, 16) & 0xFF));
		}

		return sendApdu(apdu, timeout);
	}

	public int getStatusWord()
	{
		return statusWord;
	}

	protected boolean writeFrame(byte[] frame)
	{
		if (gatt == null || characteristic == null)
			return false;
		boolean success = false;

		try
		{
			// The frame is escaped before splitting, so the 20-byte chunk boundaries fall on
			// escaped bytes and the delimiter bytes count toward the length.
			byte[] escapedFrame = escapeFrame(frame);
			int len = escapedFrame.length;
			int times = (int) Math.ceil(len / 20f);
			Log.d(LOG_TAG, "time=" + times);
			// Same chunking as writeRaw. A frame that fits in one chunk is written directly, with
			// nothing queued.
			if (times > 1)
			{
				// Save the remaining frame
				for (int i = 0; i < times; i++)
				{
					byte[] temp = Arrays.copyOfRange(escapedFrame, 20 * i,
							(len - 20 * i) > 20 ? 20 * i + 20 : len);

					if (i == 0)
					{
						Log.d(LOG_TAG, "time >1 writeBytes: "
								+ ByteUtil.byteArrayToHex(temp));
						characteristic.setValue(temp);
						gatt.writeCharacteristic(characteristic);
					}
					else
					{
						queueLock.lock();
						pendingChunks.add(temp);
						queueLock.unlock();
					}
				}
			}
			else
			{
				byte[] temp = Arrays.copyOfRange(escapedFrame, 0, len);

				Log.d(LOG_TAG, "writeBytes: " + ByteUtil.byteArrayToHex(temp));
				characteristic.setValue(temp);
				gatt.writeCharacteristic(characteristic);
			}
		
			success = true;
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return success;
	}

	@Override
	public void closeChannel()
	{
		Log.d(LOG_TAG, "-----closeChannel----");
		this.destroy();

	}

	@Override
	public void destroy()
	{
		Log.d(LOG_TAG, "-----destroy----");
		// power off the SE
		if (this.powerOffPending)
		{
			Log.d(LOG_TAG, "Before SE off state: " + this.powerOffPending);

			Log.d(LOG_TAG, "SEOff: " + powerOffSe());
			// stop gatt
			disconnectGatt();

			Log.d(LOG_TAG, "Bluethooth Gatt disconnect.");
			this.powerOffPending = false;
			Log.d(LOG_TAG, "After SE off state: " + this.powerOffPending);
		}

		else
		{
			Log.d(LOG_TAG, "Next SE off.");
		}

	}

	@Override
	public RFCIOResult exchange(byte[] command, int indexOfApduCmd,
			int indexOfCmdLen)
	{
		RFCIOResult exchangeResult = new RFCIOResult();
		// 3101 is the failure code and 3100 the success code. An empty or null command returns the
		// failure code without touching the device.
		exchangeResult.setResultCode(3101);

		if (null == command || command.length == 0)
		{
			return exchangeResult;
		}
		Log.d(LOG_TAG, "input apdu: " + ByteUtil.byteArrayToHex(command));
		try
		{

			// power on SE
			if (this.powerOnPending)
			{
				int onRes = powerOnSe();
				if (onRes == 0)
				{
					powerOnPending = false;
				}
				Log.d(LOG_TAG, "SEON: " + onRes);
				byte[] atr = this.getAtr();
				Log.d(LOG_TAG, "ATR: " + ByteUtil.byteArrayToHex(atr));
			}

			// check 2B issue
			// 超过5字节，表示有数据域，5字节后的就是数据域了。
			// If the data is one byte longer than Lc, the trailing Le is dropped.
			if (command.length > 5)
			{
				int apduLen = command.length;
				Log.d(LOG_TAG, "apdu's len: " + apduLen);
				int Lc = command[4] & 0xFF;
				Log.d(LOG_TAG, "apdu's lc: " + Lc);
				int dataAndLeLen = apduLen - 5;
				Log.d(LOG_TAG, "apdu's dataAndLeLen: " + dataAndLeLen);
				// Drops a trailing Le when the data field is exactly one byte longer than Lc. For
				// example, 00 A4 04 00 02 3F 00 00 has 8 bytes and Lc 2, so dataAndLeLen is 3 = Lc
				// + 1, and the last byte is removed to give 7 bytes.
				if (dataAndLeLen == Lc + 1)
				{
					// abandon the le
					byte[] tmp = new byte[apduLen - 1];
					System.arraycopy(command, 0, tmp, 0, apduLen - 1);
					command = tmp;
					Log.d(LOG_TAG,
							"Split LE apdu: " + ByteUtil.byteArrayToHex(command));
				}
				else
				{
					Log.d(LOG_TAG, "APDU no le.");
				}
			}

			Log.d(LOG_TAG,
					"Exchange apdu: " + ByteUtil.byteArrayToHex(command));
			byte[] response = sendApdu(command, 3000);

			if (response != null)
			{
				// 61xx: the reply's last byte is sent as the Le of GET RESPONSE (00 C0 00 00 xx).
				// The first reply's data, without its two-byte status, is joined with the whole
				// second reply.
				if (response[response.length - 2] == (byte) 0x61)
				{
					Log.d(LOG_TAG, "Send apdu again by 61.");

					byte[] cmd = new byte[5];// GET RESPONSE with the length
					// from response[response.length-1]
					cmd[0] = 0x00;
					cmd[1] = ((byte) 0xC0);
					cmd[2] = (byte) 0x00;
					cmd[3] = (byte) 0x00;
					cmd[4] = ((byte) response[response.length - 1]);
					Log.d(LOG_TAG, "temp: " + ByteUtil.byteArrayToHex(cmd));
					byte[] response2 = sendApdu(cmd, 3000);

					Log.d(LOG_TAG,
							"Response second: "
									+ ByteUtil.byteArrayToHex(response2));
					byte[] totalResponse = new byte[response.length
					        - 2 + response2.length];
					System.arraycopy(response, 0, totalResponse, 0,
							response.length - 2);
					System.arraycopy(response2, 0, totalResponse,
							response.length - 2, response2.length);

					Log.d(LOG_TAG,
							"Response 61 total response2: "
									+ ByteUtil.byteArrayToHex(totalResponse));

					response = totalResponse;
				}
				else if (response[response.length - 2] == (byte) 0x6C)
				{
					Log.d(LOG_TAG, "Send apdu again by 6c.");

					byte[] cmd = new byte[5];// store the first command and add
					// response[response.length-1]
					cmd[0] = command[0];
					cmd[1] = command[1];
					cmd[2] = command[2];
					cmd[3] = command[3];
					cmd[4] = ((byte) response[response.length - 1]);
					Log.d(LOG_TAG, "temp: " + ByteUtil.byteArrayToHex(cmd));
					byte[] response2 = sendApdu(cmd, 3000);

					Log.d(LOG_TAG,
							"Response second: "
									+ ByteUtil.byteArrayToHex(response2));
					byte[] totalResponse = new byte[response.length
					        - 2 + response2.length];
					System.arraycopy(response, 0, totalResponse, 0,
							response.length - 2);
					System.arraycopy(response2, 0, totalResponse,
							response.length - 2, response2.length);

					Log.d(LOG_TAG,
							"Response 6C total response: "
									+ ByteUtil.byteArrayToHex(totalResponse));

					response = totalResponse;
				}
				exchangeResult.setResultCode(3100);
				exchangeResult.setResult(response);

			}
			else
			{
				// Any failure, including a null reply from sendApdu, is rethrown as a
				// RuntimeException instead of returning the 3101 result.
				throw new RuntimeException("Failed to no data received.");
			}

		}
		catch (Exception e)
		{
			Log.e(LOG_TAG, "Exchange error occured: " + e.getMessage());
			throw new RuntimeException(e);
		}

		// inspect the result and handle some specific cases
		if (null != exchangeResult.getResult())
		{
			Log.d(LOG_TAG,
					"response: "
							+ ByteUtil.byteArrayToHex(exchangeResult.getResult()));
			byte[] result = exchangeResult.getResult();
			// 6061, 6060 and 6090 are turned into 9000
			if (result[result.length - 2] == (byte) 0x60 && result[result.length - 1] == (byte) 0x61)
			{
				exchangeResult.getResult()[result.length - 2] = (byte) 0x90;
				exchangeResult.getResult()[result.length - 1] = (byte) 0x00;
				Log.d(LOG_TAG,
						"response by 6061: "
								+ ByteUtil.byteArrayToHex(exchangeResult.getResult()));
			}
			else if (result[result.length - 2] == (byte) 0x60 && result[result.length - 1] == (byte) 0x60)
			{
				exchangeResult.getResult()[result.length - 2] = (byte) 0x90;
				exchangeResult.getResult()[result.length - 1] = (byte) 0x00;
				Log.d(LOG_TAG,
						"response by 6060: "
								+ ByteUtil.byteArrayToHex(exchangeResult.getResult()));
			}
			else if (result[result.length - 2] == (byte) 0x60 && result[result.length - 1] == (byte) 0x90)
			{
				exchangeResult.getResult()[result.length - 2] = (byte) 0x90;
				exchangeResult.getResult()[result.length - 1] = (byte) 0x00;
				Log.d(LOG_TAG,
						"response by 6090: "
								+ ByteUtil.byteArrayToHex(exchangeResult.getResult()));
			}
		}

		return exchangeResult;
	}

	@Override
	public byte getPreviousMode()
	{
		return 0;
	}

	@Override
	public byte[] getUID()
	{
		return null;
	}

	@Override
	public boolean isCardConnected()
	{
		Log.d(LOG_TAG, "Before isCardConnected: "
				+ this.connected);

		// Polls connected every 500 ms for at most 8 tries, about 4 seconds, and stops early once
		// it becomes true. An interrupt is logged and the current value is returned.
		int retryTime = 0;
		try
		{
			while (!this.connected)
			{
				Log.d(LOG_TAG, "First connecting..." + retryTime);
				Thread.sleep(500);
				retryTime++;
				if (this.connected)
				{
					Log.d(LOG_TAG, "Buletooth is connected.");
					break;

				}
				if (retryTime == 8)
				{
					break;
				}

			}
		}catch (Exception e)
		{
			Log.d(LOG_TAG,
					"Failed to retrieve connect state: " + e.getMessage());
		}

		return this.connected;
	}

	@Override
	public RFCIOResult selectApplet(byte[] instanceId)
	{
		RFCIOResult result = new RFCIOResult();
		result.setResultCode(3101);
		// A null AID returns null rather than a result object with code 3101.
		if (instanceId == null)
		{
			return null;
		}
		byte[] selectCmd = buildSelectApdu(instanceId);
		try
		{
			// Calls the superclass's one-argument exchange, not the three-argument override in
			// this class.
			result = super.exchange(selectCmd);
			if (result != null && result.getResult() != null)
			{
				Log.d(LOG_TAG, "Select appid response apdu: "
						+ ByteUtil.byteArrayToHex(result.getResult()));
			}

			// 3100 is set whenever the exchange returns without throwing, whatever status word the
			// card sent back.
			result.setResultCode(3100);
		}catch (Exception e)
		{
			result.setResultCode(3101);
		}

		return result;
	}

	@Override
	public void setMode(byte mode)
	{
	}

}
