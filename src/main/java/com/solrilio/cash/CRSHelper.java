package com.solrilio.cash;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;

import java.util.List;

/**
 * Commands of the contactless registry service (CRS) applet: listing the payment applets and
 * switching which one is activated for contactless payment.
 */
public interface CRSHelper {

    boolean activatePay(RFCSMXIO smxIO, byte[] aid);

    boolean activatePay4S4(RFCSMXIO smxIO, byte[] aid);

    boolean deactivatePay(RFCSMXIO smxIO, byte[] aid);

    boolean deactivatePay4S4(RFCSMXIO smxIO, byte[] aid);

    List decodeResult(byte[] cardResp);

    List getAppList(RFCSMXIO smxIO);

    PaymentApp getDefaultPaymentApp(List appList);

    byte[] prepareActivationPay4S4APDU(byte[] aid);

    byte[] prepareActivationPayAPDU(byte[] aid);

    byte[] prepareDeactivationPay4S4APDU(byte[] aid);

    byte[] prepareDeactivationPayAPDU(byte[] aid);

    byte[] prepareGetAppListAPDU(byte isCont, byte[] aid, byte[] label);

    byte[] prepareSelectCRSAPDU();

    boolean selectCRS(RFCSMXIO smxIO);
}
