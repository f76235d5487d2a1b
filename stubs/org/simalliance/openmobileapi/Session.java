package org.simalliance.openmobileapi;

import org.simalliance.openmobileapi.service.SmartcardService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Stand-in for the Open Mobile API's Session: opens channels on the secure element, selecting the
 * given applet; an applet the SE does not hold gives NoSuchElementException.
 */
public class Session {

    private final SmartcardService service;

    private final List<Channel> channels = new ArrayList<Channel>();

    Session(SmartcardService service) {
        this.service = service;
    }

    public Channel openBasicChannel(byte[] aid) throws IOException {
        return open(false, aid);
    }

    public Channel openLogicalChannel(byte[] aid) throws IOException {
        return open(true, aid);
    }

    private Channel open(boolean logical, byte[] aid) throws IOException {
        int number = service.openChannel(logical);
        if (number < 0)
            throw new IOException("No free logical channel");
        byte[] response = null;
        if (aid != null) {
            byte[] select = new byte[aid.length + 6];
            select[1] = (byte) 0xA4;
            select[2] = 0x04;
            select[4] = (byte) aid.length;
            System.arraycopy(aid, 0, select, 5, aid.length);
            response = service.transmit(number, select);
            if (response.length == 2 && response[0] == 0x6A && response[1] == (byte) 0x82) {
                service.closeChannel(number);
                throw new NoSuchElementException("Applet not found");
            }
        }
        Channel channel = new Channel(service, number, response);
        channels.add(channel);
        return channel;
    }

    public void close() {
        for (Channel channel : channels)
            channel.close();
        channels.clear();
    }
}
