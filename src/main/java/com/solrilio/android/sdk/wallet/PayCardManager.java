package com.solrilio.android.sdk.wallet;

/**
 * The secure element's payment applets as the CRS sees them: which one is the default
 * (contactless activated) and switching it. From PayCardManagerFactory.
 */
public interface PayCardManager {

    boolean activePayApp(byte[] aid);

    boolean deactivePayApp(byte[] aid);

    boolean hasDefaultPayApp();

    boolean isDefaultPayApp(byte[] aid);

    void shutdown();
}
