package com.zallerix.rfcepayment.util.io.nfc;

/**
 * Listener that RFCMifareIO readers take for tag detection.
 */
public interface TargetDetecctListener {
}
