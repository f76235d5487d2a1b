/*
 * Declares the card operations for Mifare cards: block reads, writes, value increments and
 * decrements, balance reads, UID retrieval, and changes to block modes, sector keys and sector
 * access bytes. It also defines byte codes for modes, key handling and key types. The read, write,
 * increment, decrement and readBalance calls take a key and a tag number along with the block.
 */
package com.zallerix.rfcepayment.util.io.mifare;

import com.zallerix.rfcepayment.util.exception.RFCSmartCardException;

public interface MifareIO {

    final byte DEFAULT_MODE = 0x00;
    /**
     * Apart from DEFAULT_MODE, the mode codes fill the range 0x10 to 0x19. This keeps them apart
     * from the key-handling codes at 0x20 and the key-type codes at 0x60.
     */
    final byte RESTORE_MODE = 0x10;
    final byte TRANSFER_MODE = 0x11;
    final byte ALL_MODE_AB = 0x12;
    final byte VALUE_MODE_B = 0x13;
    final byte VALUE_MODE_NO_INCREMENT_AB_DECREMENT = 0x14;
    final byte DATA_MODE_BRBW = 0x15;
    final byte DATA_MODE_ABRBW = 0x16;
    final byte DATA_MODE_ABRABW = 0x17;
    final byte DATA_MODE_ABRNOW = 0x18;
    final byte DATA_MODE_BRNOW = 0x19;

    final byte KEYA_W = 0x20;
    final byte KEYB_W = 0x21;
    final byte KEY_NEVER_DO = 0x22;

    /**
     * KEYATYPE has the same value as the key-type byte that PCSCAPDU.authentication places in its
     * command, where 0x60 selects key A.
     */
    final byte KEYATYPE = 0x60;
    final byte KEYBTYPE = 0x61;

    final byte NOTHING_DO = (byte)0x48;

    // 对指定扇区读卡 参数：扇区号
    public boolean read(int sector,int block,byte[] key,int keyNumber,byte[] data,byte[] tagNo);

    // 对指定块读数据 参数：块号 密钥 密钥号 数据
    public boolean read(int block,byte[] key,int keyNumber,byte[] data,byte[] tagNo);

    // 写一个Block
    public boolean write(int block,byte[] data,int length,byte[] key,byte[] tagNo);

    /**
     * This overload has no length argument, unlike the one above.
     */
    public boolean write(int block,byte[] data,byte[] key,byte[] tagNo);

    // Balance
    public boolean increment(int block,int value,byte[] key,byte[] tagNo);
    public boolean decrement(int block,int value,byte[] key,byte[] tagNo);
    public boolean setBalance(int block, int value, byte[] validCode, byte[] tagNo);

    /**
     * The balance comes back as the return value rather than a success flag, so failure is
     * reported through RFCSmartCardException.
     */
    public int readBalance(int block,byte[] key,byte[] tagNo) throws RFCSmartCardException;

    public byte[] getUID();

    public boolean setBlockMode(int block, byte mode, byte[] validCode, byte[] mifareACL);

    public boolean changeSectorKey(final int sector, final byte keyIndex, final byte[] oldKey, final byte[] newKey, final byte[] sectorAccessControl, byte[] validKey);

    public boolean uninitCardSector0(final int block, final byte[] sectorKeyA, final byte[] sectorKeyB, final byte[] sectorAccessControl, byte[] validKey);

    public boolean uninitCardSector1(final int block, final byte[] sectorKeyA, final byte[] sectorKeyB, final byte[] sectorAccessControl, byte[] validKey);
}
