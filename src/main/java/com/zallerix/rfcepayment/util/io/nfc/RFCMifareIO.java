package com.zallerix.rfcepayment.util.io.nfc;

/** Mifare 卡片存取接口
 *
 *
 */
public interface RFCMifareIO {
	
	/**
	 * Key selectors for this interface. They are not the 0x60/0x61 type bytes used by MifareIO and
	 * PCSCAPDU, so the two sets must not be mixed.
	 */
	public final byte KEYA = 0x00;
	public final byte KEYB = 0x01;
	
	/**
	 * Byte values this interface defines for setMode. SMX_UNKNOWN takes 0x04, so a new mode needs
	 * a later value.
	 */
	public final byte SMX_INTERNAL = 0x00;
	public final byte SMX_TAG_ONLY = 0x01;
	public final byte SMX_TAG_OFF = 0x02;
    public final byte SMX_BOTH_TAG_READER = 0x03;
    public final byte SMX_UNKNOWN = 0x04;

    /**
     * Keys for register and for the supportedTags array passed to open; the strings must match
     * exactly.
     */
    public static final String TAG_MF_1K = "mifare_1k";
    public static final String TAG_MF_4K = "mifare_4k";
    public static final String TAG_MF_UL = "mifare_ul";
    /** 注册IO类型
     * @param tagName 名称如 TAG_MF_1K
     * @param obj IO 实现
     */
    public void register(String tagName,String obj);
    public void setMode(byte mode);
    public byte getPreviousMode();
	
	/** 检查reader状态
	 * 
	 * @param supportedTags 支持的tag类型
	 * @return <code>false</code>初始化未完成也可能设备未连接<br>
	 * <code>true</code>reader状态正常
	 */
	public boolean open(String[] supportedTags);
    public void destroy();
    public void cancel();

    /**
     *
     * @param isBlockOrSector selects whether blockNoOrSectorNo is a block no or a sector no.
     * @param keyAorB KEYA or KEYB.
     * @param key key content.
     * @param blockNoOrSectorNo block no or sector no
     * @param length how much bytes read.
     * @param result the return data will be placed in this array.
     * @param offset the place where the data to be placed in.
     * @return true if successfully read. or false
     */
    public boolean read(boolean isBlockOrSector,byte keyAorB,byte[] key,int blockNoOrSectorNo,int length,byte[] result,int offset);

    /**
     * Returns the balance as a bare int, with no separate success flag in the signature.
     */
    public int readBalance(boolean isBlockOrSector,byte keyAorB,byte[] key,int num) ;
	
    /**
     *
     * @param isBlockOrSector selects whether blockNoOrSectorNo is a block no or a sector no.
     * @param keyAorB KEYA or KEYB.
     * @param key key content
     * @param blockNoOrSectorNo block number or sector number where to write the data to.
     * @param data the data to be written.
     * @param offset the offset of the data in the array.
     * @param length how much bytes to be write.
     * @return true if successfully write. or false
     */
    public boolean write(boolean isBlockOrSector,byte keyAorB,byte[] key,int blockNoOrSectorNo, byte[] data,int offset,int length);
	
	/**
	 * 充值
	 * @param data 充值值
	 */
	public int increament(boolean isBlockOrSector,byte keyAorB,byte[] key,int blockNoOrSectorNo, int data);
	/**
	 * 消费
	 * @param data 消费值
	 */
	public int decreament(boolean isBlockOrSector,byte keyAorB,byte[] key,int blockNoOrSectorNo, int data);

    /**
     * This form takes no key. The overload below takes a key type, key data and a sector token.
     */
    public String getTagID();

    public void resetTagID();

    /** get TagId
     * @param keyType 外部Reader的KeyType
     * @param key key Data
     * @param svalue sector Token
     */
    public boolean getTagID(byte keyType,byte[] key,byte[] svalue);

	public abstract void addListener(final TargetDetecctListener tdl);
	public abstract void removeListener(final TargetDetecctListener tdl);

    public void restoreMode();

}
