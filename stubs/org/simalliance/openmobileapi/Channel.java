package org.simalliance.openmobileapi;

import org.simalliance.openmobileapi.service.SmartcardService;

import java.io.IOException;

/**
 * Stand-in for the Open Mobile API's Channel: APDUs to the applet selected on one channel.
 */
public class Channel {

    private final SmartcardService service;

    private final int number;

    private final byte[] selectResponse;

    private boolean closed;

    Channel(SmartcardService service, int number, byte[] selectResponse) {
        this.service = service;
        this.number = number;
        this.selectResponse = selectResponse;
    }

    public byte[] transmit(byte[] command) throws IOException {
        if (closed)
            throw new IOException("Channel is closed");
        return service.transmit(number, command);
    }

    public byte[] getSelectResponse() {
        return selectResponse;
    }

    public void close() {
        if (!closed)
            service.closeChannel(number);
        closed = true;
    }
}
