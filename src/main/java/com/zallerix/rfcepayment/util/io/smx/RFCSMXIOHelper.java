/*
 * Provides static helpers that build command APDUs and run two exchanges over an RFCSMXIO: reading
 * a card serial and changing a PIN. Both exchanges are judged by processCardIOResult. It accepts a
 * reply only when the result code is not 3101 and the reply ends in status word 90 00. changePIN
 * encodes both PINs as BCD. On a 63 Cx reply it throws a checked exception that it does not
 * declare.
 */
package com.zallerix.rfcepayment.util.io.smx;

import com.zallerix.rfcepayment.util.EncodeUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;

public class RFCSMXIOHelper {

	public static byte[] getCmdApdu(byte cla, byte ins, byte p1, byte p2, byte[] data, byte le){
		// The whole data array is handed to CommandAPDU from offset 0, with a length of 0 when
		// data is null.
		CommandAPDU cmd = new CommandAPDU(cla, ins, p1, p2, le, data, (byte)0, (byte)(data == null ? 0 : data.length));
		return cmd.getApdu();
	}
	
	public static byte[] getCmdApduNoLc(byte cla, byte ins, byte p1, byte p2, byte le){
		//CLA, INS, P1, P2, le
		byte[] apdu = new byte[]{cla, ins, p1, p2, le};
		return apdu;
	}
	
	public static byte[] getCardSerialNO(RFCSMXIO smxIo){
		
		byte[] result = null;
		byte[] cmd = new byte[]{(byte) 0x80, (byte) 0xCA, (byte) 0x9F, 0x7F, 0x00};  // GET DATA, tag 9F7F
		RFCIOResult ioResult = smxIo.exchange(cmd, 0, cmd.length);
        if(processCardIOResult(ioResult)){// if return 90 00
        	byte[] serial = new byte[4];
        	byte[] recv = ioResult.getResult();
        	// The reply needs 19 bytes because the 4 serial bytes come from offsets 15 to 18. A
        	// shorter successful reply returns null, and so does any failed exchange.
        	if(recv.length >= 19){
	        	System.arraycopy(recv, 15, serial, 0, serial.length);
	        	result = serial;
        	}
        }	
        
		return result;
	}
	
	/**
	 * 
	 * @param smxio
	 * @param oldPin PIN format： e.g. "12345", "00004789"
	 * @param newPin PIN format： e.g. "12345", "00004789"
	 * @return true if the card answered 90 00
	 */
	public static boolean changePIN(RFCSMXIO smxio, String oldPin, String newPin){
		
		boolean result = true;
		
		byte[] oldPinBcdBytes = null;
		byte[] newPinBcdBytes = null;
		try{
			oldPinBcdBytes = EncodeUtil.encodeBCDForStringBytes(oldPin.getBytes());
			newPinBcdBytes = EncodeUtil.encodeBCDForStringBytes(newPin.getBytes());
		}catch(Exception e){
			e.printStackTrace();
			result = false;
			return result;
		}
		
		// Layout is a 5-byte header, the old PIN, an FF separator, the new PIN and a trailing
		// 0x00. For example, two 3-byte BCD PINs give 13 bytes with Lc = 7.
		byte[] cmd = new byte[oldPinBcdBytes.length + 6 + 1 + newPinBcdBytes.length];
		
		cmd[0] = (byte)0x80;
		cmd[1] = (byte)0x5E;
		cmd[2] = (byte)0x01;
		cmd[3] = (byte)0x00;
		cmd[4] = (byte) (oldPinBcdBytes.length + 1 + newPinBcdBytes.length);
		System.arraycopy(oldPinBcdBytes, 0, cmd, 5, oldPinBcdBytes.length);
		cmd[5 + oldPinBcdBytes.length] =  (byte) 0xff; // 以 FF 为新旧 PIN 的分隔符
		System.arraycopy(newPinBcdBytes, 0, cmd, 5+oldPinBcdBytes.length+1, newPinBcdBytes.length);
		cmd[cmd.length - 1] = 0x00;
		
        // cmd[4] + 6 equals cmd.length, so the trailing 0x00 is sent too. In the example above, 7
        // + 6 = 13.
        RFCIOResult tempResult = smxio.exchange(cmd, 0, cmd[4] + 6);
        if(processCardIOResult(tempResult)){
        	result = true;	
        }else{
        	result = false;
        	
        	// Return Data.
        	byte[] data = (tempResult == null ? null : tempResult.getResult());
        	// Only a reply that starts with 63 Cx throws. Any other failure, including a null
        	// result, returns false.
        	if(data != null && data.length >= 2 && data[0] == (byte)0x63){
	        	if((byte)(data[1] & 0xF0) == (byte)0xC0){ // case 63 Cx, x is the remaining tries
	        		throw sneakyThrow(new Exception("Fail to verifyPin: " + " remain " + (data[1] & 0x0F) + " times"));
		        }
        	}
        }
         
        return result;
	}
	
	@SuppressWarnings("unused")
	public static boolean processCardIOResult(RFCIOResult ioResult){
        boolean result = false;
    	if(ioResult == null){
    		result = false;
    	}else if(ioResult.getResultCode() != 3101){
			byte[] retData = ioResult.getResult();
			int len = (retData == null ? 0 : retData.length);
			if(len < 2){
				result = false;
			}else{
				// The status word is read from the end, so any response data before it does not
				// affect the result.
				if(retData[len - 2] == (byte)0x90 && retData[len - 1] == (byte)0x00){
					result = true;
				}else{
					result = false;	
				}
			}
    	}
        return result;
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original Throwable propagates unchanged.
		// The RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
