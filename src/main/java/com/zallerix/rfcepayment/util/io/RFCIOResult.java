package com.zallerix.rfcepayment.util.io;

/**
 * One card exchange: the response bytes (data and status word) and the IO code, 3100 when the
 * exchange went through and 3101 when it failed.
 */
public class RFCIOResult {

    private int resultCode = 3101;

    private byte[] result;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public byte[] getResult() {
        return result;
    }

    public void setResult(byte[] result) {
        this.result = result;
    }
}
