package com.solrilio.cash;

import com.solrilio.cash.card.CrsCardHelper;

/**
 * Gives the CRS helper that talks to the card.
 */
public class CRSFactory {

    public static CRSHelper createCRS() {
        return new CrsCardHelper();
    }
}
