package com.solrilio.cash;

import com.zallerix.rfcepayment.util.ByteUtil;

/**
 * One payment applet from the CRS list: AID, label, priority (0x01 when activated) and the
 * package of its wallet app.
 */
public class PaymentApp {

    private byte[] aid;

    private String label;

    private byte priorID;

    private byte[] apkPackage;

    /**
     * The AID as upper-case hex.
     */
    public String getAid() {
        return ByteUtil.byteArrayToHex(aid);
    }

    public void setAid(byte[] source, int offset, int length) {
        aid = java.util.Arrays.copyOfRange(source, offset, offset + length);
    }

    public void setLabel(byte[] source, int offset, int length) {
        label = new String(source, offset, length, java.nio.charset.StandardCharsets.UTF_8);
    }

    public byte getPriorID() {
        return priorID;
    }

    public void setPriorID(byte priorID) {
        this.priorID = priorID;
    }

    public void setApkPackge(byte[] apkPackage) {
        this.apkPackage = apkPackage;
    }
}
