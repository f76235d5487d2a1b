package com.zallerix.rfcepayment.util.io.smx;

/**
 * A command APDU: header, optional data with its Lc, and Le.
 */
public class CommandAPDU {

    private final byte[] apdu;

    /**
     * lc bytes of data from offset form the body; lc 0 leaves the body out.
     */
    public CommandAPDU(byte cla, byte ins, byte p1, byte p2, byte le, byte[] data, byte offset, byte lc) {
        int length = lc & 0xFF;
        if (length == 0) {
            apdu = new byte[] { cla, ins, p1, p2, le };
        } else {
            apdu = new byte[length + 6];
            apdu[0] = cla;
            apdu[1] = ins;
            apdu[2] = p1;
            apdu[3] = p2;
            apdu[4] = lc;
            System.arraycopy(data, offset & 0xFF, apdu, 5, length);
            apdu[apdu.length - 1] = le;
        }
    }

    /**
     * SELECT by name (00 A4 04 00) of the given AID.
     */
    public static CommandAPDU createSelectAPDU(byte[] aid) {
        return new CommandAPDU((byte) 0x00, (byte) 0xA4, (byte) 0x04, (byte) 0x00, (byte) 0x00, aid, (byte) 0,
                (byte) aid.length);
    }

    public byte[] getApdu() {
        return apdu;
    }
}
