/*
 * Declares UID access plus reads and writes into a buffer at an offset.
 */
package com.zallerix.rfcepayment.util.io.mifare;

public interface UltraLightIO {

    byte[] getUID();

    boolean read(int words,byte[] buff,int offset);

    boolean write(int words,byte[] buff,int offset);

}
