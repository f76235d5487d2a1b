package org.simalliance.openmobileapi;

import org.simalliance.openmobileapi.service.SmartcardService;

/**
 * Stand-in for the Open Mobile API's Reader: one secure element slot of the SE service.
 */
public class Reader {

    private final SmartcardService service;

    private final String name;

    Reader(SmartcardService service, String name) {
        this.service = service;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSecureElementPresent() {
        return true;
    }

    public Session openSession() {
        return new Session(service);
    }
}
