package com.solrilio.android.sdk.comm;

/**
 * Listener interface for async service-call
 */
public interface RHGServiceListener {

    /**
     * The onFinished listener which will be recall when one service finished.
     * 
     * @param result service result
     */
    void onFinished(Object result);

    /**
     * To capture the exception when invoke asyncrehronize service call.
     * 
     * @param caller caller service instance
     * @param throwable caught exception throwable
     */
    void exceptionCaught(Object caller, Throwable throwable);
}
