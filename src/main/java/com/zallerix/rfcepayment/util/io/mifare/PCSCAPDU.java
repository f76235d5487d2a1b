/*
 * Builds PC/SC reader command APDUs for Mifare cards into a buffer the caller supplies. Each
 * method writes class byte 0xFF, an instruction, parameters and any data from index 0. It returns
 * how many bytes it wrote, so the caller sends only that prefix. No method allocates or sends
 * anything, so the caller must size the buffer (up to 21 bytes for write) and handle the reply. On
 * a Mifare card a key is normally loaded into a reader slot and the block authenticated with that
 * slot before it is read or written.
 */
package com.zallerix.rfcepayment.util.io.mifare;

import com.zallerix.rfcepayment.util.ByteUtil;

public class PCSCAPDU {

    /**
     * Get Data with P1 = 0 and Le = 0, which asks the reader for the whole UID.
     */
    public int getUID(byte[] buff){
        buff[0] = (byte)0xFF;
        buff[1] = (byte)0xCA;
        buff[2] = 0;
        buff[3] = 0;
        buff[4] = 0;
        return 5;
    }

    /**
     * General Authenticate carries five data bytes: version 1, a zero byte, the block number, the
     * key type and the reader key slot. ID is cast to a byte, so only blocks 0 to 255 can be
     * addressed.
     */
    public int authentication(int ID,byte type,byte key,byte[] buff){
        buff[0] = (byte)0xFF;
        buff[1] = (byte)0x86;
        buff[2] = 0;
        buff[3] = 0;
        buff[4] = 0x05;  // length

        buff[5] = 1; // fixed
        buff[6] = 0;
        buff[7] = (byte)ID;      // block number

        buff[8] = type;     //type  KeyA = 0x60
        buff[9] = key;      //key slot

        return 10;
    }

    /**
     * Lc is fixed at 6, matching a 6-byte Mifare key. With such a key the returned count is 6 + 5
     * = 11.
     */
    public int loadKey(byte[] PIN,byte pos,byte[] data){
        data[0] = (byte)0xFF;
        data[1] = (byte)0x82;  //0x82 for key
        data[2] = (byte)0x00;
        data[3] = pos;
        data[4] = (byte)0x06;

        System.arraycopy(PIN,0,data,5,PIN.length);

        return PIN.length + 5;
    }

    /**
     * Read Binary of one block with Le 0x10, the 16-byte size of a Mifare block.
     */
    public int read(int ID,byte[] buff){
        buff[0] = (byte)0xFF;
        buff[1] = (byte)0xB0;
        buff[2] = (byte)0x00;
        buff[3] = (byte)ID;
        buff[4] = (byte)0x10;

        return 5;
    }

    /**
     * Only the 4 header bytes are built, with no Le byte.
     */
    public int readValue(int ID,byte[] buff){
        buff[0] = (byte)0xFF;
        buff[1] = (byte)0xB2;
        buff[2] = (byte)0x00;
        buff[3] = (byte)ID;

        return 4;
    }

    /**
     * The 4-byte operand follows Lc = 4 in the byte order given by
     * ByteUtil.intToByteArrayLeftLeast. increment, decrement and updateValue differ only in the
     * instruction byte.
     */
    public int increment(int ID,int value,byte[] data){

        data[0] = (byte)0xFF;
        data[1] = (byte)0xD2;
        data[2] = (byte)0x00;
        data[3] = (byte)ID;
        data[4] = 4;

        byte[] v = ByteUtil.intToByteArrayLeftLeast(value);

        System.arraycopy(v,0,data,5,4);

        return 9;
    }

    public int decrement(int ID,int value,byte[] data){

        data[0] = (byte)0xFF;
        data[1] = (byte)0xD4;
        data[2] = (byte)0x00;
        data[3] = (byte)ID;
        data[4] = 4;

        byte[] v = ByteUtil.intToByteArrayLeftLeast(value);

        System.arraycopy(v,0,data,5,4);

        return 9;
    }

    public int updateValue(int ID,int value,byte[] data){

        data[0] = (byte)0xFF;
        data[1] = (byte)0xd0;
        data[2] = (byte)0x00;
        data[3] = (byte)ID;
        data[4] = 4;

        byte[] v = ByteUtil.intToByteArrayLeftLeast(value);

        System.arraycopy(v,0,data,5,4);

        return 9;
    }

    /**
     * Exactly 16 bytes are copied, so text must hold offset + 16 bytes and space must hold at
     * least 21.
     */
    public int write(int ID,byte[] text,int offset,byte[] space){

        space[0] = (byte)0xFF;
        space[1] = (byte)0xd6;
        space[2] = 0;
        space[3] = (byte)ID;
        space[4] = (byte)16;

        System.arraycopy(text,offset,space,5,16);
        return 21;
    }

}
