/*
 * Talks to a card applet through RFCSMXIO. Each operation builds a command byte array, sends it
 * with exchange and judges the reply with RFCSMXIOHelper.processCardIOResult. getAppList first
 * selects the applet with a fixed command, then reads the app list in one or more chunks and hands
 * the joined bytes to decodeResult, which turns tagged records into PaymentApp objects.
 * getDefaultPaymentApp then picks one app from that list. Activation and deactivation each come in
 * two command forms. activatePay and deactivatePay try the tag-wrapped form first and send the raw
 * 4S4 form only when the first is rejected. The class has no fields, so no state carries between
 * calls.
 */
package com.solrilio.cash.card;

import com.zallerix.rfcepayment.util.ByteUtil;
import com.zallerix.rfcepayment.util.io.RFCIOResult;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIOHelper;
import com.solrilio.cash.CRSHelper;
import com.solrilio.cash.PaymentApp;

import java.util.ArrayList;
import java.util.List;

public class CrsCardHelper implements CRSHelper {

    /**
     * Returns true once either command is accepted, so at most two exchanges are made; gpo is used
     * as the AID bytes of both commands.
     */
    @Override
    public boolean activatePay(RFCSMXIO smxIO, byte[] gpo) {
        boolean result = false;
        byte[] apdu = prepareActivationPayAPDU(gpo);
        if (RFCSMXIOHelper.processCardIOResult(smxIO.exchange(apdu))) {
            result = true;
        } else {// fall back to the 4S4 command
            apdu = prepareActivationPay4S4APDU(gpo);
            RFCIOResult rfcio = smxIO.exchange(apdu);
            // Only the fallback reply is printed; the first reply is judged and then dropped.
            System.out.println("activatePay respont:" + ByteUtil.byteArrayToHex(rfcio.getResult()));
            if (RFCSMXIOHelper.processCardIOResult(rfcio)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Sends only the 4S4 form, with no fallback to the tag-wrapped command.
     */
    @Override
    public boolean activatePay4S4(RFCSMXIO smxIO, byte[] gpo) {
        byte[] apdu = prepareActivationPay4S4APDU(gpo);
        RFCIOResult rfcio = smxIO.exchange(apdu);
        System.out.println("activatePay respont:" + ByteUtil.byteArrayToHex(rfcio.getResult()));
        return RFCSMXIOHelper.processCardIOResult(rfcio);
    }

    /**
     * Follows the same two-step order as activatePay, using the P2 0x00 commands in place of the
     * P2 0x01 ones.
     */
    @Override
    public boolean deactivatePay(RFCSMXIO smxIO, byte[] gpo) {
        boolean result = false;
        byte[] apdu = prepareDeactivationPayAPDU(gpo);
        if (RFCSMXIOHelper.processCardIOResult(smxIO.exchange(apdu))) {
            result = true;
        } else {// fall back to the 4S4 command
            apdu = prepareDeactivationPay4S4APDU(gpo);
            RFCIOResult rfcio = smxIO.exchange(apdu);
            System.out.println("deactivatePay respont:" + ByteUtil.byteArrayToHex(rfcio.getResult()));
            if (RFCSMXIOHelper.processCardIOResult(rfcio)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean deactivatePay4S4(RFCSMXIO smxIO, byte[] gpo) {
        byte[] apdu = prepareDeactivationPay4S4APDU(gpo);
        RFCIOResult rfcio = smxIO.exchange(apdu);
        System.out.println("deactivatePay respont:" + ByteUtil.byteArrayToHex(rfcio.getResult()));
        return RFCSMXIOHelper.processCardIOResult(rfcio);
    }

    /**
     * Walks the reply one top-level tag at a time and builds one PaymentApp for each 0x50 label
     * found inside an 0xA6 record. At the top level it steps over unknown bytes one at a time, and
     * that includes the status words getAppList leaves in the joined buffer. The AID and the
     * priority stay in local variables across records. Each app therefore gets the latest 0x4F AID
     * and 0x9F priority read before its label, and a record without its own 0x4F reuses the
     * previous AID. Returns an empty list when no label appears.
     */
    @Override
    public List decodeResult(byte[] cardResp) {
        List result = new ArrayList();
        // A single 16-byte buffer holds the current AID; each 0x4F overwrites its first aidLen
        // bytes.
        byte[] aid = new byte[16];
        byte aidLen = 0;
        int index = 0;
        byte appPrichID = 0;
        while (index < cardResp.length) {
            switch (cardResp[index]) {
                case (byte) 0x9F:// priority
                    index++;
                    // With the tag at position i, the priority is the byte at i+4 and the element
                    // spans five bytes: for 9F 11 22 33 01, appPrichID becomes 0x01 and index
                    // moves to i+5.
                    appPrichID = cardResp[index + 3];
                    index += 4;
                    break;
                case (byte) 0xA4:// skipped
                    index++;
                    // Skips the tag, its length byte and that many value bytes, so A4 02 xx xx
                    // advances index by 4.
                    index += 1 + cardResp[index];
                    break;
                case (byte) 0xA6: {
                    index++;
                    // remaining counts the record's value bytes still to read, and each inner case
                    // subtracts what it consumes; the record ends when remaining reaches zero or
                    // below. For A6 0A 4F 03 a a a 50 03 b b b, remaining drops from 10 to 5 after
                    // the AID and to 0 after the label, which yields one app.
                    short remaining = cardResp[index++];
                    PaymentApp app = null;
                    while (remaining > 0) {
                        switch (cardResp[index]) {
                            case 0x4F:// aid
                                aidLen = cardResp[index + 1];
                                System.arraycopy(cardResp, index + 2, aid, 0, aidLen);
                                index += 2 + aidLen;
                                remaining = (short) (remaining - 2 - aidLen);
                                break;
                            case 0x50: {// label
                                index++;
                                byte labelLen = cardResp[index];
                                // An app is created only here, from the AID and priority read so
                                // far, and a following 7F 99 element writes its package into it.
                                app = new PaymentApp();
                                app.setAid(aid, 0, aidLen);
                                app.setLabel(cardResp, index + 1, labelLen);
                                app.setPriorID(appPrichID);
                                result.add(app);
                                index += 1 + labelLen;
                                remaining = (short) (remaining - 2 - labelLen);
                                break;
                            }
                            case 0x7F:
                                // The 0x7F byte and the byte after it are consumed even when that
                                // second byte is not 0x99; in that case nothing more is read.
                                remaining = (short) (remaining - 2);
                                index += 2;
                                if (cardResp[index - 1] == (byte) 0x99) {// apk package
                                    // A package element is laid out as 7F 99 n followed by n
                                    // bytes, and it uses 3+n of remaining in all.
                                    byte packageLen = cardResp[index];
                                    remaining--;
                                    byte[] apkPackage = new byte[packageLen];
                                    System.arraycopy(cardResp, index + 1, apkPackage, 0, packageLen);
                                    app.setApkPackge(apkPackage);
                                    index += 1 + packageLen;
                                    remaining = (short) (remaining - packageLen);
                                }
                                break;
                            default:
                                // Each unknown inner byte costs one unit of remaining.
                                remaining--;
                                index++;
                                break;
                        }
                    }
                    break;
                }
                case 0x4F:// aid
                    // A top-level 0x4F only updates the current AID; no app is added until a label
                    // is seen inside an A6 record.
                    aidLen = cardResp[index + 1];
                    System.arraycopy(cardResp, index + 2, aid, 0, aidLen);
                    index += 2 + aidLen;
                    break;
                default:
                    index++;
                    break;
            }
        }
        return result;
    }

    /**
     * Returns null when the select fails or any list reply is shorter than two bytes; otherwise it
     * returns the list from decodeResult, which may be empty. The first request uses P2 0x00 and
     * each follow-up uses P2 0x01. Follow-ups repeat as long as compareByte matches the latest
     * reply's final two bytes to 63 10.
     */
    @Override
    public List getAppList(RFCSMXIO smxIO) {
        if (selectCRS(smxIO)) {
            byte[] tmp = {(byte) 0x63, (byte) 0x10};// more data available
            List list = new ArrayList();

            RFCIOResult rfc = smxIO.exchange(prepareGetAppListAPDU((byte) 0x00, null, null));
            byte[] cmd2 = rfc.getResult();
            // A response shorter than its 2-byte status word, or none, gives null as a failed
            // select does.
            if (cmd2 == null || cmd2.length < 2) return null;
            System.out.println("result: " + ByteUtil.byteArrayToHex(cmd2));
            // The total counts every reply in full, status words included, because each reply is
            // copied whole into dest below.
            int totleLength = cmd2.length;
            list.add(cmd2);
            // The status word is taken from the last two bytes of the latest reply and is
            // refreshed after each follow-up exchange.
            byte[] sw = {cmd2[cmd2.length - 2], cmd2[cmd2.length - 1]};
            while (ByteUtil.compareByte(tmp, sw)) {
                cmd2 = smxIO.exchange(prepareGetAppListAPDU((byte) 0x01, null, null)).getResult();
                if (cmd2 == null || cmd2.length < 2) return null;
                System.out.println("result: " + ByteUtil.byteArrayToHex(cmd2));
                list.add(cmd2);
                totleLength += cmd2.length;
                sw[0] = cmd2[cmd2.length - 2];
                sw[1] = cmd2[cmd2.length - 1];
            }

            byte[] dest = new byte[totleLength];// 目标数组
            short startPos = 0;// 目标数组中的写入位置
            // Replies are joined in the order received, so chunks of 20 and 12 bytes fill
            // dest[0..19] and dest[20..31].
            for (int i = 0; i < list.size(); i++) {
                System.arraycopy(list.get(i), 0, dest, startPos, ((byte[]) list.get(i)).length);
                startPos += ((byte[]) list.get(i)).length;// 设置下次被copy的起始位置
            }
            return decodeResult(dest);
        }
        return null;
    }

    /**
     * Returns the first app whose priority byte is 0x01, or null when none matches or the list is
     * empty. A null list, which getAppList can return, throws NullPointerException at size().
     */
    @Override
    public PaymentApp getDefaultPaymentApp(List appList) {
        PaymentApp defaultPaymentApp = null;
        for (int i = 0; i < appList.size(); i++) {
            if (((PaymentApp) appList.get(i)).getPriorID() == 0x01) {
                defaultPaymentApp = (PaymentApp) appList.get(i);
                break;
            }
        }
        return defaultPaymentApp;
    }

    /**
     * Builds the raw form: header 80 F0 28 01, Lc equal to the AID length, then the AID. The array
     * has one more byte than these, which stays 0x00 at the end. A 5-byte AID gives 11 bytes: 80
     * F0 28 01 05, the AID, then 00.
     */
    @Override
    public byte[] prepareActivationPay4S4APDU(byte[] aid) {
        byte[] ret = new byte[aid.length + 6];

        short idx = 0;
        // CLA
        ret[idx++] = (byte) 0x80;
        // INS
        ret[idx++] = (byte) 0xF0;
        // P1
        ret[idx++] = (byte) 0x28;
        // P2
        ret[idx++] = (byte) 0x01;

        // Lc
        ret[idx++] = (byte) aid.length;

        // Data
        System.arraycopy(aid, 0, ret, idx, aid.length);

        return ret;
    }

    /**
     * Wraps the AID as 4F, length, AID, so Lc is the AID length plus two. With the trailing 0x00
     * the command is eight bytes longer than the AID. A 5-byte AID gives 80 F0 01 01 07 4F 05, the
     * AID, then 00, 13 bytes in all.
     */
    @Override
    public byte[] prepareActivationPayAPDU(byte[] aid) {
        byte[] ret = new byte[aid.length + 8];

        short idx = 0;
        // CLA
        ret[idx++] = (byte) 0x80;
        // INS
        ret[idx++] = (byte) 0xF0;
        // P1
        ret[idx++] = (byte) 0x01;
        // P2
        ret[idx++] = (byte) 0x01;

        // Lc
        ret[idx++] = (byte) (aid.length + 2);

        // Data(tag,len,data)
        // tag
        ret[idx++] = (byte) 0x4F;
        ret[idx++] = (byte) aid.length;
        System.arraycopy(aid, 0, ret, idx, aid.length);

        return ret;
    }

    /**
     * Same layout as prepareActivationPay4S4APDU, but with P2 0x00 in place of 0x01.
     */
    @Override
    public byte[] prepareDeactivationPay4S4APDU(byte[] aid) {
        byte[] ret = new byte[aid.length + 6];

        short idx = 0;
        // CLA
        ret[idx++] = (byte) 0x80;
        // INS
        ret[idx++] = (byte) 0xF0;
        // P1
        ret[idx++] = (byte) 0x28;
        // P2
        ret[idx++] = (byte) 0x00;

        // Lc
        ret[idx++] = (byte) aid.length;

        // Data
        System.arraycopy(aid, 0, ret, idx, aid.length);

        return ret;
    }

    /**
     * Same layout as prepareActivationPayAPDU, but with P2 0x00 in place of 0x01.
     */
    @Override
    public byte[] prepareDeactivationPayAPDU(byte[] aid) {
        byte[] ret = new byte[aid.length + 8];

        short idx = 0;
        // CLA
        ret[idx++] = (byte) 0x80;
        // INS
        ret[idx++] = (byte) 0xF0;
        // P1
        ret[idx++] = (byte) 0x01;
        // P2
        ret[idx++] = (byte) 0x00;

        // Lc
        ret[idx++] = (byte) (aid.length + 2);

        // Data(tag,len,data)
        // tag
        ret[idx++] = (byte) 0x4F;
        ret[idx++] = (byte) aid.length;
        System.arraycopy(aid, 0, ret, idx, aid.length);

        return ret;
    }

    /**
     * Builds the list request: header 80 F2 40, P2 taken from isCont, then a 4F element holding
     * the AID, which is left empty when aid is null or empty. A 5C element follows when a label is
     * given. No byte follows the data. With neither argument the result is 7 bytes: 80 F2 40 00 02
     * 4F 00.
     */
    @Override
    public byte[] prepareGetAppListAPDU(byte isCont, byte[] aid, byte[] label) {
        short cmdlen;
        if (aid == null || aid.length == 0) {
            cmdlen = (short) (7);
        } else {
            // Counts the header, the 4F tag, its length byte and the AID bytes, so a 3-byte AID
            // gives 10.
            cmdlen = (short) (5 + 2 + aid.length);
        }
        if (label != null && label.length != 0) {
            cmdlen = (short) (cmdlen + (label.length + 2));
        }
        byte[] ret = new byte[cmdlen];

        short idx = 0;
        // CLA
        ret[idx++] = (byte) 0x80;
        // INS
        ret[idx++] = (byte) 0xF2;
        // P1
        ret[idx++] = (byte) 0x40;
        // P2
        ret[idx++] = isCont;

        // Lc
        ret[idx++] = (byte) 2;
        // Lc starts at 2 for the empty 4F element and is raised in place through ret[idx - 1],
        // since idx already points past it. The AID length byte is written ahead at idx + 1.
        if (aid == null || aid.length == 0) {
            ret[idx + 1] = (byte) 0x00;
        } else {
            ret[idx - 1] += (byte) aid.length;
            ret[idx + 1] = (byte) aid.length;
        }
        if (label != null && label.length != 0) {
            // The 5C element adds its tag and length bytes plus the label to Lc; a 3-byte AID and
            // a 4-byte label give Lc 11.
            ret[idx - 1] += (byte) (label.length + 2);
        }

        // Data(tag,len,data)
        // tag
        ret[idx] = (byte) 0x4F;
        // Steps over the length byte that was already set above.
        idx += 2;
        if (aid != null && aid.length != 0) {
            System.arraycopy(aid, 0, ret, idx, aid.length);
            idx = (short) (idx + aid.length);
        }

        // tag
        if (label != null && label.length != 0) {
            ret[idx++] = (byte) 0x5C;
            ret[idx++] = (byte) label.length;
            System.arraycopy(label, 0, ret, idx, label.length);
        }
        return ret;
    }

    @Override
    public byte[] prepareSelectCRSAPDU() {
        // Fixed select command, converted from hex text on every call; getAppList sends it through
        // selectCRS before each list read.
        return ByteUtil.hexToByteArray("00A4040009A00000015143525300");
    }

    @Override
    public boolean selectCRS(RFCSMXIO smxIO) {
        return RFCSMXIOHelper.processCardIOResult(smxIO.exchange(prepareSelectCRSAPDU()));
    }
}
