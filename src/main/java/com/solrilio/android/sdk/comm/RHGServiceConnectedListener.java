package com.solrilio.android.sdk.comm;

/**
 * Listener interface for create an service instance.
 */
public interface RHGServiceConnectedListener {

    /**
     * The connected event for service object created.
     * 
     * @param obj service object instanced.
     */
    void onServiceConnected(Object obj);

    /**
     * To capture the exception when create service object.
     * 
     * @param throwable exception for service object instance.
     */
    void exceptionCaught(Throwable throwable);
}
