package com.garsatec.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone's fingerprint system service behind ZTEFingerprintManager: the enrolled
 * finger ids and the finger on the sensor. The host registers one in the service manager under
 * ZTEFingerprintManager.SERVICE_NAME (interface IFingerprintService); the unlock app stand-in
 * asks it whether a placed finger is enrolled. Calls the app never makes are refused.
 */
public class FingerprintSensorService extends IFingerprintService$Stub {

    private final List<Integer> ids = new ArrayList<Integer>();

    private int fingerOn = -1;

    public synchronized void enroll(int id) {
        if (!ids.contains(id))
            ids.add(id);
    }

    public synchronized void remove(int id) {
        ids.remove(Integer.valueOf(id));
    }

    /**
     * Puts a finger on the sensor; true when it is an enrolled one.
     */
    public synchronized boolean placeFinger(int id) {
        fingerOn = id;
        return ids.contains(id);
    }

    @Override
    public synchronized int[] getIds(IFingerprintClient client) {
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ids.get(i);
        return result;
    }

    @Override
    public synchronized int fingerdown(IFingerprintClient client) {
        return fingerOn >= 0 ? 1 : 0;
    }

    @Override
    public synchronized int fingerup(IFingerprintClient client) {
        fingerOn = -1;
        return 0;
    }

    @Override
    public boolean open(IFingerprintClient client) {
        return true;
    }

    @Override
    public void release(IFingerprintClient client) {
    }

    @Override
    public void cancel(IFingerprintClient client) {
    }

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("Not used by the wallet");
    }

    @Override
    public int doclockoff(IFingerprintClient client) { throw unused(); }

    @Override
    public int doclockon(IFingerprintClient client) { throw unused(); }

    @Override
    public int doselftest(IFingerprintClient client, int value) { throw unused(); }

    @Override
    public boolean dotest(IFingerprintClient client, boolean enable) { throw unused(); }

    @Override
    public String getIdName(IFingerprintClient client, int id) { throw unused(); }

    @Override
    public long[] getLastVerifyRes() { throw unused(); }

    @Override
    public boolean removeData(IFingerprintClient client, int id) { throw unused(); }

    @Override
    public boolean setIdName(IFingerprintClient client, int id, String name) { throw unused(); }

    @Override
    public byte[] startCmd(byte[] command) { throw unused(); }

    @Override
    public void startEnrol(IFingerprintClient client, int id) { throw unused(); }

    @Override
    public void startGuidedEnrol(IFingerprintClient client, int id) { throw unused(); }

    @Override
    public void startIdentify(IFingerprintClient client, int[] ids) { throw unused(); }

    @Override
    public void startIdentify2(IFingerprintClient client, int first, int[] ids, int second) { throw unused(); }

    @Override
    public void updateForAli(IFingerprintClient client, String first, String second) { throw unused(); }

    @Override
    public boolean updateTA(IFingerprintClient client, String first, String second) { throw unused(); }
}
